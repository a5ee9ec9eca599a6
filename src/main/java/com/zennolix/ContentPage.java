/*
 * Shows one article in a WebView and lets the reader email a comment, email the article to a
 * friend, or share it on Facebook. onCreate starts LoadingArticle, which fetches the article HTML
 * on a worker thread through callWebservice, with loadanotherwebservice as a fallback, into the
 * shared article field; loadArticle then reveals the hidden sections and renders it. Facebook work
 * starts in sharing, which offers login or share depending on the restored session. A login goes
 * through FbLoginDialogListener and getFbName to mFbHandler, which saves the name and calls
 * postToFacebook. Worker threads report back through the Handlers, which update the dialogs and
 * the check box on the thread that created them.
 */
package com.zennolix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zennolix.facebook.AsyncFacebookRunner;
import com.zennolix.facebook.BaseRequestListener;
import com.zennolix.facebook.DialogError;
import com.zennolix.facebook.Facebook;
import com.zennolix.facebook.FacebookError;
import com.zennolix.facebook.SessionStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ContentPage extends Activity implements View.OnClickListener {
	
	/**
	 * Requested from the user when onFacebookClick starts authorization.
	 */
	private static final String [] PERMISSIONS = new String [] {"publish_stream", "read_stream", "offline_access" };
	private static final String Facebook_APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	/**
	 * Holds the downloaded HTML. It starts empty and is replaced only after a complete read, so a
	 * failed load leaves loadArticle rendering the earlier value.
	 */
	String article="";
	
	private WebView content;
	/**
	 * Each of these sections is hidden in onCreate and made visible by loadArticle once the
	 * download finishes.
	 */
	private LinearLayout contentid,commentid,tellfriendid;

	private EditText webpageedit,commentedit,tellafriendedit;
	private Button facebookshare;
	private Button submit,sendthisurl;
	
	/**
	 * Shared by getFbName, fbLogout and postToFacebook; the handler or listener that receives each
	 * result dismisses or cancels it.
	 */
	private ProgressDialog mProgress;
	/**
	 * Replaced by a new box each time sharing runs; the login listener and the handlers update
	 * whichever box is current.
	 */
	private CheckBox check;
	/**
	 * User name restored from SessionStore or fetched after login, and placed at the start of the
	 * wall post message.
	 */
	public String name;
	private Facebook mFacebook;
	
	AdView adView;
	private TableRow ads;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contentpage);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        	// execute runs onPreExecute at once, so the loading spinner appears now. onPostExecute
        	// is queued to the main thread and cannot run before onCreate returns, so content and
        	// the sections found below are assigned before loadArticle uses them.
        	new LoadingArticle(this).execute((Void)null);
             content = (WebView)findViewById(R.id.content);
        
        contentid= (LinearLayout)findViewById(R.id.contentid);
        commentid= (LinearLayout)findViewById(R.id.commentid);
        tellfriendid= (LinearLayout)findViewById(R.id.tellfriendid);
        facebookshare = (Button)findViewById(R.id.facebookshare);
        
        contentid.setVisibility(LinearLayout.GONE);
        commentid.setVisibility(LinearLayout.GONE);
        tellfriendid.setVisibility(LinearLayout.GONE);
        
        submit= (Button)findViewById(R.id.submit);
        sendthisurl= (Button)findViewById(R.id.sendthisurl);
        
        webpageedit= (EditText)findViewById(R.id.webpageedit);
        commentedit= (EditText)findViewById(R.id.commentedit);
        tellafriendedit = (EditText)findViewById(R.id.tellafriendedit);
        
        ads=(TableRow)findViewById(R.id.ads);
        
        // Create an ad. 
       adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
       // Add the AdView to the view hierarchy. The view will have no size
       // until the ad is loaded.
       ads.addView(adView);
       // Initiate a generic request to load it with an ad
       adView.loadAd(new AdRequest());
       
       // Created once and reused for every Facebook step, with its message changed before each
       // show.
       mProgress = new ProgressDialog(this);
       
        mFacebook = new Facebook(Facebook_APP_ID);
		// Restores any saved session before the name is read, so sharing can see whether the
		// session is already valid.
		SessionStore.restore(mFacebook, this);
		this.name= SessionStore.getName(this);
		
        submit.setOnClickListener(this);
        sendthisurl.setOnClickListener(this);
        facebookshare.setOnClickListener(this);
        
    }
	
	
	/**
	 * Both email cases reject empty input with a toast and start no chooser. Request codes 1 and 2
	 * let onActivityResult tell the two sends apart.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			//Start Activity to submit comments's
			if (commentedit.getText().length()==0){
				Toast.makeText(this, "Please enter comments to submit", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent email = new Intent(Intent.ACTION_SEND);
			  email.putExtra(Intent.EXTRA_EMAIL, new String[] {"comments@articles.example"});
			  email.putExtra(Intent.EXTRA_SUBJECT, "Comments");
			  email.putExtra(Intent.EXTRA_TEXT,commentedit.getText().toString() );
			  email.setType("message/rfc822");
			  startActivityForResult(Intent.createChooser(email, "Choose an Email client :"),1);
			  
			
			break;
			
		case R.id.sendthisurl:
			//Sending mail to a friend.
			if (tellafriendedit.getText().length()==0){
				Toast.makeText(this, "Please Enter a Valid Email ID", Toast.LENGTH_SHORT).show();
				break;
			}
			 // The shared link is fixed; only SessionData.articlename identifies the article being
			 // sent.
			 String msg = "Hi,  I found this article today and thought you might like to read it: http://www.articles.example" +" Article Name : " + SessionData.articlename;
			Intent emailsend = new Intent(Intent.ACTION_SEND);
			emailsend.putExtra(Intent.EXTRA_EMAIL, new String[] {tellafriendedit.getText().toString()});
			 emailsend.putExtra(Intent.EXTRA_SUBJECT, "I found an article you might like to read");
			 emailsend.putExtra(Intent.EXTRA_TEXT,msg);
			 emailsend.setType("message/rfc822");
			 startActivityForResult(Intent.createChooser(emailsend, "Choose an Email client :"),2);
						
			break;
			
		case R.id.facebookshare:
			//do Social networking sharing
			sharing();
			break;
		}
	
	}
	
	/**
	 * Clears both inputs on any return. Code 1 (comment) and code 2 (friend) show their thanks
	 * message for RESULT_OK and for RESULT_CANCELED alike, and "Plz try again." for any other
	 * result code. Other request codes only clear the fields.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  
	    
	    commentedit.setText("");
	    tellafriendedit.setText("");
	    
	    Log.e("SS", "onActivityResult: " + requestCode + ", " + resultCode + ", " + ((data != null) ? data.toString() : "empty intent"));
	    String msg = " Thanks for your comment! Your moderated comments will soon be published under the 'Your Comments' link on the Happy Advice Website";
	    
	    if(requestCode==1) {
	    	if (resultCode == RESULT_OK) {
	    		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	    	} else if (resultCode == RESULT_CANCELED) {
	    		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	    	} else 
	    		Toast.makeText(this, "Plz try again.", Toast.LENGTH_SHORT).show();
	
	 }
	 if(requestCode==2) {
	        if (resultCode == RESULT_OK) {
	        	Toast.makeText(this, "Thank you! Your message has been sent", Toast.LENGTH_SHORT).show();
	        } else if (resultCode == RESULT_CANCELED) {
	        	Toast.makeText(this, "Thank you! Your message has been sent", Toast.LENGTH_SHORT).show();
	        } else 
	        	Toast.makeText(this, "Plz try again.", Toast.LENGTH_SHORT).show();
	 }
	   
	}
	
	
    @Override
    public void onDestroy() {
      if (adView != null) {
        adView.destroy();
      }
      super.onDestroy();
    }

	/**
	 * Builds a dialog around a new check box whose state mirrors mFacebook.isSessionValid(). With
	 * a valid session the box is checked and the buttons are Share and Logout; otherwise they are
	 * Login and Cancel. For example, with a restored session, Share calls postToFacebook directly,
	 * while with no session Login runs onFacebookClick, which starts authorization.
	 */
	public void sharing(){
		
			AlertDialog.Builder sen = new AlertDialog.Builder(this);
			sen.setMessage("Must you login..");
			
			LinearLayout ll = new LinearLayout(this);
	        ll.setOrientation(LinearLayout.VERTICAL);
	        this.check = new CheckBox(this);
	        
	        this.check.setGravity(40);
	        this.check.setText("  (Not connected)");
	        this.check.setButtonDrawable(R.drawable.ic_facebook_off);
	        this.check.setFocusable(true);
	        ll.addView(this.check);
	        sen.setView(ll);
	        
	        if (mFacebook.isSessionValid()){
	        	sen.setMessage("To share..");
	        	
				check.setChecked(true);
				this.check.setButtonDrawable(R.drawable.ic_facebook_on);
				// This uses the name restored in onCreate or saved at login; nothing is posted until
				// Share is pressed.
				this.name = (this.name.equals("")) ? "Unknown" : this.name;
				
				this.check.setText(" Facebook Connected"); 
				this.check.setTextColor(Color.WHITE);
				
				
				}
	        // The box is checked only in the branch above, so this test follows session validity.
	        if (this.check.isChecked()){
                sen.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    postToFacebook();
                  }
                });
                sen.setNegativeButton("Logout", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onFacebookClick();
                        dialog.cancel();
                      }
                    });
	        }
	        else{
	        	sen.setPositiveButton("Login", new DialogInterface.OnClickListener() {
	        		@Override
	        		public void onClick(DialogInterface dialog, int which) {
	        			onFacebookClick();
	        			dialog.cancel();
	        		}
	        	});
	        	sen.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	        		@Override
	        		public void onClick(DialogInterface dialog, int which) {
	        			dialog.cancel();
	        		}
	        	});
	        }
	        sen.show();
	}
	
	
	/**
	 * With a valid session, asks for confirmation: Yes runs fbLogout, and No leaves the box
	 * showing as connected. Without a session, the box shows disconnected while authorization
	 * runs, and the result arrives at FbLoginDialogListener.
	 */
	private void onFacebookClick() {
		if (mFacebook.isSessionValid()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ContentPage.this);
			builder.setMessage("Disconnect Facebook connection?").setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							fbLogout();
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							ContentPage.this.check.setChecked(true);
							ContentPage.this.check.setButtonDrawable(R.drawable.ic_facebook_on);
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			
		} else {
			this.check.setChecked(false);
			this.check.setButtonDrawable(R.drawable.ic_facebook_off);
			mFacebook.authorize(this, PERMISSIONS, -1, new FbLoginDialogListener());
		}
	}
	
	
	/**
	 * Requests "me" on a worker thread and parses its name field. It sends what 0 with the name,
	 * or what 1 with an empty name if the request or the parse throws; mFbHandler handles both.
	 */
	private void getFbName() {
		mProgress.setMessage("Please wait...");
		mProgress.show();
		
		new Thread() {
			@Override
			public void run() {
				String name = "";
				int what = 1;
				
				try {
					String me = mFacebook.request("me");
					JSONObject jme = (JSONObject)new JSONTokener(me).nextValue();
					name = jme.getString("name");
					what = 0;
					
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				mFbHandler.sendMessage(mFbHandler.obtainMessage(what, name));
			}
		}.start();
	}
	
	
	/**
	 * The stored session is cleared before logout is tried, so it is gone even when logout throws.
	 * what 0 means logout returned and 1 means it threw; mHandler handles both.
	 */
	private void fbLogout() {
		mProgress.setMessage("Disconnecting..");
		mProgress.show();
		new Thread() {
			@Override
			public void run() {
				SessionStore.clear(ContentPage.this);
				int what = 1;
				
				try {
					mFacebook.logout(ContentPage.this);
					what = 0;
					
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				mHandler.sendMessage(mHandler.obtainMessage(what));
			}
		}.start();
	}
	
	
	/**
	 * Builds the wall entry for me/feed from name and SessionData.articlename. Reached from the
	 * Share button or from mFbHandler after a fresh login has fetched the name.
	 */
	private void postToFacebook(){
	
		mProgress.setMessage("Posting ...");
		mProgress.show();
		
		// The request runs asynchronously. mProgress stays up until WallPostListener cancels it,
		// whether the post succeeds or fails.
		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		
		Bundle params = new Bundle();
		params.putString("message", name+" would like to share an article from the Happy Advice Android application." );
		params.putString("name", "Happy Advice");
		params.putString("caption",  "Article Name : " + SessionData.articlename);
		params.putString("link", "http://www.articles.example");
		params.putString("description",  "This article can also be viewed at www.articles.example");
		
		mAsyncFbRunner.request("me/feed", params, "POST", new WallPostListener());
	}
	
	
	
	/**
	 * On success, saves the session, marks the box connected with a temporary label, then fetches
	 * the name, which in turn leads to the post. Errors and cancel turn the box off; only the two
	 * error paths show a toast.
	 */
	private final class FbLoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionStore.save(mFacebook, ContentPage.this);
			ContentPage.this.check.setText("  Facebook (No Name)");
			ContentPage.this.check.setChecked(true);
			ContentPage.this.check.setButtonDrawable(R.drawable.ic_facebook_on);
			ContentPage.this.check.setTextColor(Color.WHITE);
			getFbName();
		}

		public void onFacebookError(FacebookError error) {
			Toast.makeText(ContentPage.this, "Facebook connection failed", Toast.LENGTH_SHORT).show();
			ContentPage.this.check.setChecked(false);
			ContentPage.this.check.setButtonDrawable(R.drawable.ic_facebook_off);
		}
		
		public void onError(DialogError e) {
			Toast.makeText(ContentPage.this, "Facebook connection failed", Toast.LENGTH_SHORT).show();
			ContentPage.this.check.setChecked(false);
			ContentPage.this.check.setButtonDrawable(R.drawable.ic_facebook_off);
		}

		public void onCancel() {
			ContentPage.this.check.setChecked(false);
			ContentPage.this.check.setButtonDrawable(R.drawable.ic_facebook_off);
		}
	}
	
	
	/**
	 * Both outcomes post their work to mRunOnUi, so the progress dialog and the toast are touched
	 * on the thread that created that handler. onFacebookError first runs the base class handling.
	 */
	private final class WallPostListener extends BaseRequestListener {
		public void onComplete(final String response) {
			mRunOnUi.post(new Runnable() {
				@Override
				public void run() {
					mProgress.cancel();
					Toast.makeText(ContentPage.this, "Successfully Posted", Toast.LENGTH_SHORT).show();
				}
			});
		}

		public void onFacebookError(FacebookError e) {
			super.onFacebookError(e);
			mRunOnUi.post(new Runnable() {
				@Override
				public void run() {
					mProgress.cancel();
					Toast.makeText(ContentPage.this, "Posting failed", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper.
	 */
	private Handler mRunOnUi = new Handler();
	
	
	/**
	 * For what 0, an empty name becomes "No Name" and is saved, shown on the box and used;
	 * postToFacebook then runs, so a fresh login ends in a post. For what 1 only a toast appears
	 * and nothing is posted.
	 */
	private Handler mFbHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			
			if (msg.what == 0) {
				String username = (String)msg.obj;
				username = (username.equals("")) ? "No Name" : username;
				
				SessionStore.saveName(username, ContentPage.this);
				ContentPage.this.name = username;
				ContentPage.this.check.setText("  Facebook (" + username + ")");
				postToFacebook();
				
			} else {
				Toast.makeText(ContentPage.this, "Connected to Facebook", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	/**
	 * what 1 means logout threw, and only a toast appears. Otherwise the box is reset to its
	 * disconnected look.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			
			if (msg.what == 1) {
				Toast.makeText(ContentPage.this, "Facebook logout failed", Toast.LENGTH_SHORT).show();
				
			} else {
				ContentPage.this.check.setChecked(false);
				ContentPage.this.check.setButtonDrawable(R.drawable.ic_facebook_off);
				ContentPage.this.check.setText("  Facebook (Not connected)");
				ContentPage.this.check.setTextColor(Color.GRAY);
				Toast.makeText(ContentPage.this, "Disconnected :(", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	/**
	 * Chooses the URL from SessionData.menuid: ids up to 2 use filepathurl as a full URL, and
	 * higher ids append it to the poetry folder. ZennolixActivity sets 1 for the full list, 2 for
	 * poetry, 3 for recent and 4 for most popular. Runs on the LoadingArticle worker thread.
	 */
	public void callWebservice()  {
		URL url;
		BufferedReader in = null;
		try {
				
			if (SessionData.menuid<=2)
			{
				 url = new URL( SessionData.filepathurl );
			}
			else {
			 url = new URL( "http://articles.example/android/android_poetry/"+ SessionData.filepathurl );
			}
             in = new BufferedReader(
             new InputStreamReader(url.openStream()));
       		StringBuffer response = new StringBuffer();    
       		
       		// readLine strips line endings and the lines are appended with no separator, so "<p>a"
       		// followed by "b</p>" becomes "<p>ab</p>".
       		while (true) 
            {    
       			String str = in.readLine();	// read a single line
                if (str != null) 
                	{ 
                	response.append(str);   
                	} 
                else
                {
                	// Reached only after the stream ends without error, so a partial read never
                	// overwrites article.
                	article= response.toString();	// assign string to global variable
                	break;
                }
            }
       	
           }catch(Exception e) {
        	   // fall back to the articles folder
        	   if (SessionData.menuid>=2)
        	   {
        		   // Ids 2 and up retry under the articles folder. Id 1 gets no retry, and its
        		   // failure goes on to doInBackground.
        		   loadanotherwebservice();
        	   }
        	   else throw new RuntimeException(e);
           }finally {
        	   // Runs on success and on failure; an error while closing is ignored, so it cannot
        	   // replace the original outcome.
        	   if (in != null) try { in.close(); } catch (IOException e) { }
           }
       }
	
	/**
	 * Reads the same filepathurl from the articles folder with the same joining loop, and replaces
	 * article only on a full read.
	 */
	public void loadanotherwebservice ()
	{
		BufferedReader in = null;
		try {
		// Errors here go on to doInBackground, and article is left unchanged.
		URL url = new URL( "http://articles.example/android/android_articles/"+ SessionData.filepathurl );

        in = new BufferedReader(
        new InputStreamReader(url.openStream()));
  		StringBuffer response = new StringBuffer();    
  		
  		while (true) 
       {    
  			String str = in.readLine();	// read a single line
           if (str != null) 
           	{ 
           	response.append(str);   
           	} 
           else
           {
           	article= response.toString();	// assign string to global variable
           	break;
           }
       }
   	
      }catch(Exception e) {
   	   throw new RuntimeException(e);
      }finally {
   	   if (in != null) try { in.close(); } catch (IOException e) { }
      }
	}

	
	/**
	 * Wraps the download in a spinner that cannot be cancelled. doInBackground returns null on
	 * success or the exception message on failure; onPostExecute dismisses the spinner, shows a
	 * toast when the value is non-null, and renders article in either case.
	 */
	private class LoadingArticle extends AsyncTask<Void, Void, String> {
		 
		  private ProgressDialog dialog;
		  private final Context context;
		 
		  public LoadingArticle(Context context) {
		    this.context = context;
		  }
		 
		  protected void onPreExecute() {
		    dialog = new ProgressDialog(context);
		    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    dialog.setMessage("Loading...");
		    dialog.setCancelable(false);
		    dialog.show();
		  }
		 
		  protected String doInBackground(final Void... unused) {
		    String returnMessage = null;
		    try {
				// A failed download ends here, and onPostExecute tells the user.
				callWebservice();
			} catch (Exception e) {
				// A RuntimeException built from a cause takes the cause's toString as its message,
				// so the wrapped download failures give a non-null value here.
				returnMessage = e.getMessage();
			}

		    return returnMessage;
		  }
		 
		  protected void onPostExecute(final String message) {
		  
		    // this is executed on the main thread after the process is over
			  dialog.dismiss(); 
			  if (message != null) Toast.makeText(context, "Loading failed, please try again", Toast.LENGTH_SHORT).show();
			  // Runs after a failure too, showing whatever article holds at that point.
			  loadArticle();
		  }
		 
		}
	
	
	/**
	 * Touches views, so it must run on the main thread after onCreate has found them, as it does
	 * when called from onPostExecute.
	 */
	public void loadArticle()
	{
		contentid.setVisibility(LinearLayout.VISIBLE);
        commentid.setVisibility(LinearLayout.VISIBLE);
        tellfriendid.setVisibility(LinearLayout.VISIBLE);

        content.loadData(article, "text/html", null);
        
	}
}
