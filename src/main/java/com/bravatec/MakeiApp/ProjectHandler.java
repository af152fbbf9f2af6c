package com.bravatec.MakeiApp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.app.webview.StringHelper;

//==============================================================================
	final class ProjectHandler extends Handler {
		final Project a;
		ProjectHandler(Project a) {
			this.a = a;
		}
		
		@Override
		public final void handleMessage(Message m){ 
    		// Codes: 1 notice, 2 information, 3 link, 4 toast, 5 refresh, 6 serial. Code 6 is
    		// checked on its own after the chain.
    		if(m.what==1)
                try {
					a.showNotice(true);
				} catch (Exception e) {e.printStackTrace();}
            else if(m.what==2){
            	a.showInformation(m.obj.toString());
            }
            else if(m.what==3){
    			 a.hideLoading();
    			 String s = m.obj.toString();
    			 // linkSlot picks which link view gets the title and the url tag. Any other value
    			 // leaves both views unchanged.
    			 if(Project.linkSlot==1){
    		           Project.firstLink.setText(StringHelper.extractField(s,"title"));
    		           Project.firstLink.setTag(StringHelper.extractField(s,"url"));
    		           Project.firstLink.setVisibility(View.VISIBLE);
    			 }else
	  	    		 if(Project.linkSlot==2){
	  	    	           Project.secondLink.setText(StringHelper.extractField(s,"title"));
	  	    	           Project.secondLink.setTag(StringHelper.extractField(s,"url"));
	  	    	           Project.secondLink.setVisibility(View.VISIBLE);
	  	    		 }
            }
            else if(m.what==4){//自定义提示
            	Toast.makeText(a, m.obj.toString(), Toast.LENGTH_LONG).show();
            } 
            else if(m.what==5){// a login ended: the user line shows
            	a.refresh();
            }
            //===================================
            if(m.what==6){
            	// Keeps only the first 8 characters.
            	Project.serial = Project.serial.substring(0,8);
            }
		}		
	}
