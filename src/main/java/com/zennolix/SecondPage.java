/*
 * Shows a list of titles for the menu chosen earlier, which it reads from SessionData. onCreate
 * picks a title page URL by menuid and starts LoadingTitle. LoadingTitle shows a spinner, runs
 * callWebservice off the UI thread to download and split the page, then calls loadTitle to fill
 * the list. Tapping a row stores the chosen path and title in SessionData and opens ContentPage.
 * titlearray and filepatharray are shared by the download and the click handler and are paired by
 * index.
 */
package com.zennolix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class SecondPage extends Activity {
	
	private TextView heading;
	private ListView list;
	private TableRow ads;
	String urlpath;
	/**
	 * Filled by callWebservice; entry i here and entry i in filepatharray describe the same item,
	 * so the click handler reads both at the clicked position.
	 */
	ArrayList<String> titlearray = new ArrayList<String>();
	ArrayList<String> filepatharray = new ArrayList<String>();
	/**
	 * Base prefix for relative file paths; set only for menus 1 and 2.
	 */
	String contenturl;
	AdView adView;
	/** Called when the activity is first created. */

	public void onCreate(Bundle savedInstanceState) {
		
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.secondpage);
	     
	     list = (ListView) findViewById(R.id.list);
	     ads = (TableRow) findViewById(R.id.ads);
		 heading = (TextView) findViewById(R.id.heading); 
		 
		 heading.setText(SessionData.heading);
		 
		 adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		 ads.addView(adView); 
		 adView.loadAd(new AdRequest()); 
		 
		     // Menu ids 1 to 4 each choose a title page; any other id starts no download, and the
		     // list stays empty.
		     if(SessionData.menuid==1)
		     {
		    	 urlpath = "http://www.content-host.example/android/ArticleTitle.html";
		    	 contenturl = "http://content-host.example/android/android_articles/";
		    		new LoadingTitle(SecondPage.this).execute((Void) null);	 
		    		
		     }		     
		     else if(SessionData.menuid==2)
		     {		   
		    	 urlpath = "http://www.content-host.example/android/PoetryTitle.html"; 
		    	 contenturl = "http://content-host.example/android/android_poetry/";
		    		new LoadingTitle(SecondPage.this).execute((Void) null);
		     }
		     else if(SessionData.menuid==3)
		     {		   
		    	 urlpath = "http://www.content-host.example/android/RecentTitle.html"; 
		    	 new LoadingTitle(SecondPage.this).execute((Void) null);
		 	 
		     }
		     else if(SessionData.menuid==4)
		     {
		    	 urlpath = "http://www.content-host.example/android/MostPopularTitle.html";
		    	 new LoadingTitle(SecondPage.this).execute((Void) null);
		 		 
		     }
	
	    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, 
                      View view, int position, long id) {
            	// Menus 1 and 2 list paths relative to contenturl, so a base ending in
            	// "android_articles/" plus "x.html" gives a full URL ending in
            	// "android_articles/x.html"; other menus store the path as given.
            	if(SessionData.menuid<=2)
            	{            		
                 SessionData.filepathurl = contenturl+filepatharray.get(position);
                 SessionData.articlename = titlearray.get(position); 
                 startActivity(new Intent(SecondPage.this,ContentPage.class)); 
            	}
            	else
            	{
            		SessionData.filepathurl=filepatharray.get(position);
            		SessionData.articlename = titlearray.get(position);
            		startActivity(new Intent(SecondPage.this,ContentPage.class));           		
            	}
            }
      });
	        
	}
	
	@Override
    public void onDestroy() {
       // Guards against destroying a banner that was never created.
       if (adView != null) {
         adView.destroy();
       }
       super.onDestroy();
     }
	
	
	
	/**
	 * Downloads the title page and appends its entries to both lists; it runs on the LoadingTitle
	 * background thread, and any failure is rethrown unchecked so doInBackground can report it.
	 */
	public void callWebservice()
	{
		BufferedReader in = null;
		try
		{
			URL url = new URL(urlpath);
		
		    // read text returned by server
		    in = new BufferedReader(
		    new InputStreamReader(url.openStream()));
		
		    String str;
		    StringBuffer response = new StringBuffer();
		    // readLine drops line breaks, so the lines are joined with nothing between them.
		    while ((str = in.readLine()) != null) {
		    	response.append(str);
		    }
		    
		    String xmlstring = response.toString();
		    
		    // Drops the empty wrapper, then turns each paragraph into text ending in "$", so
		    // "<p>A</p><p>a.html</p>" becomes "A$a.html$".
		    xmlstring = xmlstring.replaceAll("<html><body></body></html>", "");
		    xmlstring = xmlstring.replaceAll("<p>", "");
		    xmlstring = xmlstring.replace("</p>", "$");
		    
		    // entries alternate: title, then file path
		    String []articlelistseparated = xmlstring.split("\\$");
		    
		    // Even positions are titles and odd positions are paths; "A$a.html$" splits into ["A",
		    // "a.html"] because split drops the trailing empty piece.
		    for(int i=0 ; i < articlelistseparated.length ; i++)
		    {
		    	if(i%2==0)
		    	{
		    		titlearray.add(articlelistseparated[i]);
		    	}		    	
		    	else
		    		filepatharray.add(articlelistseparated[i]);
		    }

		}
		
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			// A failure to close is ignored so it cannot hide the download result.
			if (in != null) try { in.close(); } catch (IOException e) { }
		}
	}
	
	public void loadTitle()
	{
		// Runs on the UI thread after the download, binding the collected titles to the list.
		list.setAdapter(new DataAdapter(SecondPage.this, titlearray));
	

		
	}
	    
private class LoadingTitle extends AsyncTask<Void, Void, String> {

         private final Context context;
         
         private ProgressDialog dialog;
         
          public LoadingTitle(Context context) {
        
              this.context = context;
          }

          @Override
          protected void onPreExecute() {

                   dialog = new ProgressDialog(context);
                   dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                  dialog.setMessage("Loading...");
                  // The spinner cannot be dismissed while the download runs.
                  dialog.setCancelable(false);
                  dialog.show();             
         }
@Override
        protected String doInBackground(Void... arg0) {                       
// Stays null on success; onPostExecute treats any non-null value as a failure.
String returnMessage = null;
        try {

      
         callWebservice();
        
              

      } catch (Exception e) {

        returnMessage = e.getMessage();

      }
      return returnMessage;
 }

     @Override
       protected void onPostExecute(String returnMessage) {

     dialog.dismiss();        		
     if (returnMessage != null) Toast.makeText(context, "Loading failed, please try again", Toast.LENGTH_SHORT).show();
      // Called even after a failure, so the list shows whatever entries were parsed before the
      // error.
      loadTitle();

     }
  }    
}
