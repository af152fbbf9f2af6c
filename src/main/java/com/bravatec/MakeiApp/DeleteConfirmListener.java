package com.bravatec.MakeiApp;

import android.content.DialogInterface;

/**
 * Confirms removal of the selected control from the design layout.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
final DesignButtonListener owner;
 DeleteConfirmListener(DesignButtonListener designbuttonlistener)
     {
       owner = designbuttonlistener;
			   }

@Override
        public final void onClick(DialogInterface dialog,
                        int whichButton) {
			// Removal comes before the selection is cleared, because the view is looked up by the
			// current selectedId.
			owner.app.designLayout.removeView(owner.app.findViewById(owner.app.selectedId));
			owner.app.selectedId = 0;
                        owner.app.showSelection(false);
		}
	}
