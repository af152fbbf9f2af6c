package com.bravatec.iapp;

import android.view.View;
import android.widget.AdapterView;

import com.app.webview.ClickStore;

import java.util.ArrayList;
import java.util.HashMap;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

   final MainActivity activity;

   ListItemClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
      // The list's tag layout: [3] style code, [4] row maps, [2] script, [5] variable name that
      // receives the selected row.
      Object[] tag = (Object[])parent.getTag();
      ArrayList items = (ArrayList)tag[4];
      System.out.println(items.size() + ":");
      String style = tag[3].toString();
      // Each style stores a different String[] of row fields; an unknown style stores nothing and
      // the script still runs.
      if(style.equals("t")) {
         // Style "t" gives {list_id, list_test}; "itt"/"itt2" give four fields; "it32"/"it52" give
         // {list_id, list_icon, list_test}.
         ClickStore.variables.put(tag[5].toString(), new String[]{((HashMap)items.get(position)).get("list_id").toString(), ((HashMap)items.get(position)).get("list_test").toString()});
      } else if(!style.equals("it32") && !style.equals("it52")) {
         if(style.equals("itt") || style.equals("itt2")) {
            ClickStore.variables.put(tag[5].toString(), new String[]{((HashMap)items.get(position)).get("list_id").toString(), ((HashMap)items.get(position)).get("list_icon").toString(), ((HashMap)items.get(position)).get("list_title").toString(), ((HashMap)items.get(position)).get("list_test").toString()});
         }
      } else {
         ClickStore.variables.put(tag[5].toString(), new String[]{((HashMap)items.get(position)).get("list_id").toString(), ((HashMap)items.get(position)).get("list_icon").toString(), ((HashMap)items.get(position)).get("list_test").toString()});
      }

      // The row array is stored before the script runs, so the script can read it.
      this.activity.clickStore.process(tag[2].toString());
   }
}
