/*
 * Home screen with four menu rows. A tap records the chosen list in SessionData.menuid and
 * SessionData.heading and opens SecondPage. onCreate also labels the most-popular row with the
 * previous month and that month's year.
 */
package com.zennolix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.Calendar;

public class ZennolixActivity extends Activity implements View.OnClickListener {
    private TableRow mostpopular,poetry,fullarticlelist,recentarticle,ads;
    
    private TextView mostpopulartext;
    
    /**
     * Filled from the current date in onCreate; mMonth holds the zero-based Calendar month
     * constant.
     */
    int mYear;
	int mDay; 
	int mMonth;
	
	AdView adView;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);   
        
        mostpopular=(TableRow)findViewById(R.id.mostpopulartable);
        poetry=(TableRow)findViewById(R.id.poetrytable);
        fullarticlelist=(TableRow)findViewById(R.id.fullarticlelisttable);
        recentarticle=(TableRow)findViewById(R.id.recentarticlestable);
        
        mostpopulartext=(TextView)findViewById(R.id.mostpopulartext);
        
        ads=(TableRow)findViewById(R.id.ads);
        
        mostpopular.setOnClickListener(this);
        poetry.setOnClickListener(this);
        fullarticlelist.setOnClickListener(this);
        recentarticle.setOnClickListener(this);
        
        Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	
		// the most popular list is for the previous month
		mostpopulartext.setText("Most Popular - ");
		
		// Maps each month to the one before it. A March date gives "Most Popular - February "
		// followed by the current year.
		switch (mMonth){
		case Calendar.JANUARY:
			mostpopulartext.append("December ");
			break;
		case Calendar.FEBRUARY:
			mostpopulartext.append("January ");
			break;
		case Calendar.MARCH:
			mostpopulartext.append("February ");
			break;
		case Calendar.APRIL:
			mostpopulartext.append("March ");
			break;	
		case Calendar.MAY:
			mostpopulartext.append("April ");
			break;
		case Calendar.JUNE:
			mostpopulartext.append("May ");
			break;
		case Calendar.JULY:
			mostpopulartext.append("June ");
			break;	
		case Calendar.AUGUST:
			mostpopulartext.append("July ");
			break;
		case Calendar.SEPTEMBER:
			mostpopulartext.append("August ");
			break;
		case Calendar.OCTOBER:
			mostpopulartext.append("September ");
			break;
		case Calendar.NOVEMBER:
			mostpopulartext.append("October ");
			break;
		case Calendar.DECEMBER:
			mostpopulartext.append("November ");
			break;
		}
		
		// Only January wraps to the year before, so a January date reads "December " followed by
		// the previous year's number.
		if(mMonth==Calendar.JANUARY)
			mostpopulartext.append(String.valueOf(mYear-1));
		else mostpopulartext.append(String.valueOf(mYear));
    }

    @Override
    public void onDestroy() {
      if (adView != null) {
        adView.destroy();
      }
      super.onDestroy();
    }
    
	/**
	 * The menuid set here decides the URL form in ContentPage.callWebservice: 1 and 2 use
	 * filepathurl as a full URL, while 3 and 4 add the folder prefix. The most-popular row reuses
	 * its computed label as the heading.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fullarticlelisttable:
			SessionData.menuid=1;
			SessionData.heading="Full Article List";
			startActivity(new Intent(ZennolixActivity.this,SecondPage.class));
			
			break;
		case R.id.recentarticlestable:
			SessionData.heading="Recent Articles";
			SessionData.menuid=3;
			startActivity(new Intent(ZennolixActivity.this,SecondPage.class));
			break;
			
		case R.id.mostpopulartable:
			SessionData.heading=mostpopulartext.getText().toString();
			SessionData.menuid=4;
			startActivity(new Intent(ZennolixActivity.this,SecondPage.class));
					
			break;
			
		case R.id.poetrytable:
			SessionData.heading="Poetry";
			SessionData.menuid=2;
			startActivity(new Intent(ZennolixActivity.this,SecondPage.class));
					
			break;

		}
	}
    
}
