/*
 * Shows a list of title-and-details entries downloaded from a server, under a banner ad. onCreate
 * checks connectivity and, if a network is connected, starts JSONParse. JSONParse's background
 * step calls fetchFeed, which posts a form and reads the reply as text. Back on the main thread,
 * onPostExecute parses the reply as a JSON array, appends each object to the shared entries list
 * and hands that list to an Accuntsumadpter. A toast reports either no connection or no records
 * when the list ends up empty.
 */
package com.obmerix;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Accountsummery extends AppCompatActivity {

	
	
	
	private ListView listView;
	/**
	 * Filled only by onPostExecute, and the adapter is built over this same list instance; it
	 * starts empty on each onCreate.
	 */
	List<Accountsumdata> entries;
	
	int temp;
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedlist);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		
		AdView mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		 
		 listView = findViewById(R.id.listView1);
		 entries=new ArrayList<Accountsumdata>();
		 
		 // With no connected network the task is never started, so the list stays empty and only
		 // the toast appears.
		 if(isNetworkAvailable(this)==true){
		
	
		new JSONParse(this).execute();
		 } else {
		    	Toast.makeText(this,"Check Your Internet Connection", Toast.LENGTH_LONG).show();
		    	
		    }
	
	}
	 /**
	  * True only when an active network exists and reports itself connected; a null active network
	  * yields false.
	  */
	 public static boolean isNetworkAvailable(Context c) {
		   ConnectivityManager  connectivityManager = ( ConnectivityManager )c.getSystemService( Context.CONNECTIVITY_SERVICE );
		   NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();	   
		     return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		 
		   
		  }
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean ret = false;
	    switch (item.getItemId()) {
	        // The action-bar up arrow, enabled in onCreate, is handled as a plain back press.
	        case android.R.id.home:
	           
	            onBackPressed();
	            ret = true;
	            break;
	        
	    
	        default:
	                ret = super.onOptionsItemSelected(item);
	    }
	    return ret;
	}
	
	
	
	 
	 
	 
	
	  /**
	   * Runs fetchFeed off the main thread and fills the list on the main thread. The
	   * non-cancelable dialog covers the screen until onPostExecute dismisses it.
	   */
	  private class JSONParse extends AsyncTask<String, String, String> { 
	    	
	    	private ProgressDialog pDialog;
	    	 Context context;
	    	
	    	 @Override
	         protected void onPreExecute() {
	             super.onPreExecute();
	             pDialog = new ProgressDialog(Accountsummery.this);
	             pDialog.setMessage("Getting data ...");
	             pDialog.setIndeterminate(false);
	             pDialog.setCancelable(false);
	             pDialog.show();
	         }
	    	    

	     	  public JSONParse(Context ctx)
	     	    {
	     	        context = ctx;
	     	    }
	    	
	        @Override
	        protected String doInBackground(String... args) {
	        	
	        	// fetchFeed returns "" on any failure, so the response passed on is never null.
	        	return fetchFeed();
	 
	        }
	 
	        @Override
	        protected void onPostExecute(String response) {
	        	
	        	Log.e("response",response);
	        	
	        	// Only the literal text null is skipped before parsing. Any other text, including
	        	// the empty failure string, goes to JSONArray, which throws on non-array input and
	        	// lands in the catch below.
	        	if(!response.equals("null")){
				
				try {
					
					 JSONArray jArray = new JSONArray(response);

					 Log.e("length",String.valueOf(jArray.length()));
					 
				        for (int j = 0; j < jArray.length(); j++) {
				        
				            JSONObject json = jArray.getJSONObject(j);
				           
				            			
				            		// Each array element must carry the string fields title and
				            		// details. A missing key throws JSONException and aborts the
				            		// loop: entries added before it stay, but no adapter is set.
				            		entries.add(new Accountsumdata(json.getString("title"),json.getString("details")));
				            		
				 
				          }
				        
				        listView.setAdapter(new Accuntsumadpter(Accountsummery.this, R.layout.rowitemaccsumarry, entries));
				        
				        
				    } catch (JSONException e1) {
				        e1.printStackTrace();
	        	}
					
					
				}
				
	        	// Reached on every path, because the catch does not return early, so the dialog is
	        	// always dismissed.
	        	pDialog.dismiss();
	        	
	        	// The count is 0 when the array was empty and also when no adapter was ever set;
	        	// an empty response means the request failed.
	        	if (listView.getCount() == 0){
	        		Toast.makeText(Accountsummery.this,response.equals("") ? "Check Your Internet Connection" : "No Records Found", Toast.LENGTH_LONG).show();}
	}
	}
	 
	 
	 
		/**
		 * Posts type=0 as a form-encoded body to listfeed.php under the mainh base URL. It returns
		 * the reply with a newline after each line, or the empty string if anything throws.
		 */
		public String fetchFeed() 
		{
			BufferedReader reader = null;
			String type = "0",data = "";
			
			String result = "";
			try
			{
			    // Encoding both name and value gives the body type=0.
			    data = URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(type, "UTF-8");
			    
			 
			    final URL url = new URL(getResources().getString(R.string.mainh)+"listfeed.php");
			    
			    
			    
			    												
			   
			 
			    // Send data
			    URLConnection conn = url.openConnection();
			    // Enabling output makes the connection send a body, which for an HTTP URL turns
			    // the request into a POST.
			    conn.setDoOutput(true);
				
			    OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			    wr.write(data);
			    // The body must be flushed before getInputStream, which sends the request and
			    // waits for the reply.
			    wr.flush();
			 
			    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			    StringBuilder sb = new StringBuilder();
			    String line = null;
			 
			    // Read Server Response
			    while((line = reader.readLine()) != null)
			    {
			    

			    	sb.append(line + "\n");
			      
			    }
			    
			    
			   
			    result = sb.toString();

				
				
			}
			
			
			
			
			catch(Exception ex)
			{
				
			}
			finally
			{ 
			    // reader is still null if the failure came before the reply was opened. The
			    // exception that close then raises is swallowed here, so result is returned
			    // unchanged.
			    try
			    {
			
			        reader.close();
			    }

			    catch(Exception ex) {}
			}
			
			return result;
			
		
			
		}

		
	
	 
	 
	}
