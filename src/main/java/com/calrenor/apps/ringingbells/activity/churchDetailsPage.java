/*
 * Shows one church's detail screen from values passed in the launching Intent, and sends taps on
 * its tiles and buttons to other screens, most of them receiving only the church id. onCreate
 * reads the extras, sets the verification and token views, loads the hero image with Glide, then
 * calls functioncall. functioncall fetches the church's ads with Volley and fills adValue from the
 * home category. The banner ImageView shows the first of those ads, and tapping it opens a popup
 * for that same ad with a call button, while a scroll listener moves the hero image at half speed.
 * Four inner AsyncTasks either download an image over a plain URL stream or post to a URL and
 * parse the same ads JSON, writing into the activity's fields.
 */
package com.calrenor.apps.ringingbells.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.calrenor.apps.ringingbells.AppController;
import com.calrenor.apps.ringingbells.Constant;
import com.calrenor.apps.ringingbells.MapActivity;
import com.calrenor.apps.ringingbells.R;
import com.calrenor.apps.ringingbells.massTiming;
import com.calrenor.apps.ringingbells.model.AllTiming;
import com.calrenor.apps.ringingbells.model.advertisement;
import com.calrenor.apps.ringingbells.model.churchTiming;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain Activity whose state lives in fields shared by the listeners set up in onCreate, the
 * Volley callback and the inner AsyncTasks, all of which run their UI work on the main thread.
 */
public class churchDetailsPage extends Activity  {

    LinearLayout linearLayout_adoration;
    LinearLayout linearLayout_confession;
    LinearLayout linearLayout_live;
    LinearLayout linearLayout_location;
    LinearLayout linearLayout_council;
    LinearLayout linearLayout_meeting;
    LinearLayout linearLayout_pgallery;
    LinearLayout linearLayout_vgallery;
    LinearLayout linearLayout_retreat;
    Button btnParish;
    Button btnMass;
    Button btnNovena;
    Button btnToken;
    /**
     * Copied from the launching Intent's extras in onCreate and left null when the Intent has
     * none. ID is forwarded to most child screens and is appended to the ads request URL.
     */
    String ID,about,email,phone,website,address,lat,longi,city,isVerified,Verifydate,hasToken;
    ArrayList<churchTiming>churchtiming;
    JSONArray timingobject;
    JSONArray churchtimingobject;
    /**
     * Raw JSON text from the extras, kept unparsed and handed on as-is to massTiming when the mass
     * tile is tapped.
     */
    String timingjsonArray;
    String churchtimingjsonArray;
    ArrayList<AllTiming>allTiming;
    /**
     * img is the hero picture at the top. imgPopUp is reassigned each time the ad popup is
     * inflated, so it always points at the most recent popup's image.
     */
    ImageView img,imgPopUp;
    View viewToken;
    RelativeLayout RL;
    /**
     * Holds the popup built by the latest banner tap, so the popup's close button can dismiss it.
     */
    private PopupWindow mPopupWindow;
    private ListView listView;
    AnimationDrawable animation;
    /**
     * The ad banner; both Glide and DownloadImageads draw into it, and tapping it opens the popup.
     */
    ImageView iv;
    /**
     * Null until the first ads response arrives, then replaced by a fresh list on every response.
     * The popup reads only index 0, which is also the ad whose image the banner shows.
     */
    ArrayList<advertisement> adValue;
    /**
     * Category arrays are created empty in onCreate so they are non-null before any response, then
     * each is replaced wholesale by the array the server returns.
     */
    JSONArray homeAds,contactAds,aboutUsAds,massAds,novenaAds,adorationAds,confessionAds,announcementAds,diaryAds;
    /**
     * Set to 0 by LongOperationChurch when it reads the first home ad.
     */
    int adIndex;
    /**
     * Shared by DownloadImageads and DownloadImage; each run of either task replaces the dialog
     * stored here.
     */
    ProgressDialog mProgressDialog;
    /**
     * Returns the default display's height in pixels, widened to double. It is static so it can be
     * called with any Context, without an instance of this activity.
     */
    public static double ScHgt(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, otherwise Android throws, so
        // these two calls must stay above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.chuch_details);
        linearLayout_adoration = findViewById(R.id.layout_adoration);
        linearLayout_confession = findViewById(R.id.layout_confession);
        linearLayout_live = findViewById(R.id.layout_live);
        linearLayout_location = findViewById(R.id.layout_location);
        linearLayout_council = findViewById(R.id.layout_council);
        linearLayout_meeting=findViewById(R.id.layout_mm);
        linearLayout_pgallery=findViewById(R.id.layout_photo);
        linearLayout_vgallery=findViewById(R.id.layout_video);

        RL=findViewById(R.id.layout);
        final TextView txtname=findViewById(R.id.txtnamechuech);
        TextView addres1=findViewById(R.id.txtadd);
        TextView addres2=findViewById(R.id.txtadd1);
        TextView txtstatus=findViewById(R.id.txtstatus);
        ImageView verified=findViewById(R.id.imageView3);
        ImageView verified1=findViewById(R.id.imageView4);
        img=findViewById(R.id.imageView1);
        btnParish=findViewById(R.id.parish_council);
        btnToken=findViewById(R.id.idtoken);
        viewToken = findViewById(R.id.viewtoken);
        // The parallax listener reads this field instead of img, so the scroll effect can be
        // pointed at another view without touching the listener.
        heroImageView = img;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setOnScrollChangeListener only exists from Marshmallow on, hence the version check.
            findViewById(R.id.scrollview).setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Runs on every scroll event; parallax itself skips the work when the visible
                    // top has not changed.
                    parallax(heroImageView);
                }
            });
        }

        // Empty arrays until functioncall replaces them, so any code that reads a category before
        // the response sees length 0 and not null.
        homeAds= new JSONArray();
        contactAds=new JSONArray();
        aboutUsAds=new JSONArray();
        massAds=new JSONArray();
        novenaAds=new JSONArray();
        adorationAds=new JSONArray();
        confessionAds=new JSONArray();
        announcementAds=new JSONArray();
        diaryAds=new JSONArray();

        // This tile and the ones below pass ID under the key "id"; ID is only set if the Intent
        // carried extras.
        linearLayout_pgallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(churchDetailsPage.this, PhotoGalleryActivity.class);
                in.putExtra("id",ID);
                startActivity(in);
            }

        });

        linearLayout_vgallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(churchDetailsPage.this, VideoGalleryActivity.class);
                in.putExtra("id",ID);
                startActivity(in);
            }

        });

        linearLayout_council.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(churchDetailsPage.this, ParishCouncilActivity.class);
                in.putExtra("id",ID);
                startActivity(in);
            }

        });
        linearLayout_meeting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(churchDetailsPage.this, MeetingMinutesActivity.class);
                 in.putExtra("id",ID);
                startActivity(in);
            }

        });

        // Opens the same screen with the same extra as the council tile.
        btnParish.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(churchDetailsPage.this, ParishCouncilActivity.class);
                in.putExtra("id",ID);
                startActivity(in);
            }

        });

        // Reachable only when hasToken is "1", because otherwise the button is hidden below.
        btnToken.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(churchDetailsPage.this, SpecialMassTiming.class);
                in.putExtra("id",ID);
                startActivity(in);
            }

        });


        iv = findViewById(R.id.imageViewad);
        iv.setOnClickListener(new View.OnClickListener() {

            // A new popup view and PopupWindow are built on every tap, and mPopupWindow is pointed
            // at the new one.
            @Override
            public void onClick(View v) {
                //inflate the ad popup layout
                LayoutInflater layoutInflater =
                        (LayoutInflater) getApplicationContext()
                                .getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent drops the layout's own root size parameters; the
                // WRAP_CONTENT sizes given to the PopupWindow below decide the size instead.
                View customView = layoutInflater.inflate(R.layout.adpopup, null);
                TextView txtname = customView.findViewById(R.id.txtname);
                TextView txtnumber = customView.findViewById(R.id.txtphone);
                ImageButton iclose = customView.findViewById(R.id.iclose);

                iclose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });

                imgPopUp = customView.findViewById(R.id.adimage);

                ImageButton icall = customView.findViewById(R.id.icall);

                // Until a response has produced at least one home ad, tapping the banner does
                // nothing.
                if (adValue != null && adValue.size() > 0)
                {
                    // Always the first ad, matching the banner image that functioncall loads.
                    final advertisement ad = adValue.get(0);
                    txtname.setText(ad.getCname());
                    txtnumber.setText("Ph.: " + ad.getCnumber());
                    // The popup picture comes from popupimg under the popup folder, a different
                    // field from the banner's imageName.
                    Glide.with(churchDetailsPage.this).load(Constant.BASE_URL+"/ad_images/popup/"+ad.getPopupimg()).into(imgPopUp);

                    icall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Permission is checked at tap time. Without it the app asks, using
                            // request code 1, and places no call, so the user has to tap again
                            // after granting. With it, ACTION_CALL dials straight away, with no
                            // dialer confirmation.
                            if (ContextCompat.checkSelfPermission(churchDetailsPage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(churchDetailsPage.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ad.getCnumber()));
                                startActivity(intent);
                            }
                        }
                    });
                    //instantiate popup window
                    mPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //display the popup window
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // setElevation exists only from API 21, hence the version check.
                        mPopupWindow.setElevation(5.0f);
                    }
                    // RL only supplies the window to attach to; Gravity.CENTER with zero offsets
                    // centres the popup on screen.
                    mPopupWindow.showAtLocation(RL, Gravity.CENTER, 0, 0);
                }

            }
        });

        // An empty AnimationDrawable set to repeat becomes the banner's background; the ad image
        // loaded later is drawn in front of it.
        animation = new AnimationDrawable();
        animation.setOneShot(false);
        iv.setBackgroundDrawable(animation);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            txtname.setText(extras.getString("name"));
            addres1.setText(extras.getString("addres1"));
            addres2.setText(extras.getString("addres2"));
            ID=extras.getString("id");
            about=extras.getString("about");
            email=extras.getString("email");
            phone=extras.getString("phone");
            city=extras.getString("city");
            website=extras.getString("website");
            // Joined with a bare comma, so "A" and "B" become "A,B"; about_church receives this
            // combined text as "address".
            address=extras.getString("addres1")+","+extras.getString("addres2");
            lat=extras.getString("latitude");
            longi=extras.getString("longitude");
            isVerified=extras.getString("isverified");
            Verifydate=extras.getString("verifydate");
            hasToken=extras.getString("hasToken");

            // Only the exact string "1" shows the token button and its divider; any other value
            // hides both.
            if (hasToken.equals("1")){
                btnToken.setVisibility(View.VISIBLE);
                viewToken.setVisibility(View.VISIBLE);
            } else {
                btnToken.setVisibility(View.GONE);
                viewToken.setVisibility(View.GONE);
            }

            // Only "1" counts as verified and shows the date with both badges; any other value
            // shows the in-progress text and hides the badges.
            if( isVerified.equals("1")){
                txtstatus.setText("Verified as on "+Verifydate);
                verified.setVisibility(View.VISIBLE);
                verified1.setVisibility(View.VISIBLE);
            } else{
                txtstatus.setText("Data updation in progress ");
                verified.setVisibility(View.GONE);
                verified1.setVisibility(View.GONE);

            }
            timingjsonArray = extras.getString("timing");
            churchtimingjsonArray=extras.getString("churchtiming");

        }
        linearLayout_live.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), ChurchChannelActivity.class);

                Bundle b = new Bundle();
                // Concatenating with "" turns the TextView's CharSequence into the String that
                // Bundle.putString needs.
                b.putString("name", "" + txtname.getText());
                b.putString("id", ID);

                in.putExtras(b);
                startActivity(in);
            }
        });
        // The map screen gets the name and coordinates as strings, exactly as they arrived in the
        // extras, and no church id.
        linearLayout_location.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), MapActivity.class);
                Bundle b = new Bundle();

                b.putString("name", "" + txtname.getText());

                b.putString("latitude", lat);
                b.putString("longitude", longi);
                in.putExtras(b);
                startActivity(in);
            }
        });

        LinearLayout linearLayout_mass = findViewById(R.id.layout_mass);
        linearLayout_mass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), massTiming.class);
                Log.i("chi", "chi");
                Bundle b = new Bundle();
                b.putString("id", ID);
                // Passes the two JSON strings on so massTiming can parse them itself; this screen
                // does not read them.
                b.putString("timing", timingjsonArray);
                b.putString("churchtiming", churchtimingjsonArray);
                intent.putExtras(b);
                startActivity(intent);
            }
        } );

        LinearLayout linearLayout_novena = findViewById(R.id.layout_novena);
        linearLayout_novena.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), novenatiming.class);
                Log.i("chi", "chi");
                Bundle b = new Bundle();
                b.putString("id", ID);
                 intent.putExtras(b);
                startActivity(intent);
            }
        } );

         linearLayout_adoration.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(churchDetailsPage.this, AdorationActivity.class);
                in.putExtra("id",ID);
                startActivity(in);
            }
        });

        linearLayout_confession.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(churchDetailsPage.this, ConfessionActivity.class);
                in.putExtra("id",ID);
                startActivity(in);
            }

        });
        LinearLayout linearLayout_annou= findViewById(R.id.layout_annou);
        linearLayout_annou.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), activity_annoucement.class);
                Log.i("chi", "chi");
                Bundle b = new Bundle();
                b.putString("id", ID);
                intent.putExtras(b);
                startActivity(intent);
    }
});

        LinearLayout linearLayout_donate= findViewById(R.id.layout_donate);
        linearLayout_donate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), DonateActivity.class);
                 Bundle b = new Bundle();
                b.putString("id", ID);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        LinearLayout linearLayout_special= findViewById(R.id.layout_special);
        linearLayout_special.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), DiaryActivity.class);
                Bundle b = new Bundle();
                b.putString("id", ID);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        // About gets the fullest set of values, including the joined address and the name read
        // from the header text.
        LinearLayout linearLayout_aboutus= findViewById(R.id.layout_about_church);
        linearLayout_aboutus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), about_church.class);
                Log.i("chi", "chi");
                Bundle b = new Bundle();
                b.putString("id", ID);
                b.putString("about", about);
                b.putString("address", address);
                b.putString("name", "" + txtname.getText());
                b.putString("email", email);
                b.putString("phone", phone);
                b.putString("website", website);
                b.putString("latitude", lat);
                b.putString("longitude", longi);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        // Launches MapActivity with the same three extras as the location tile.
        ImageButton imgGM = findViewById(R.id.mapView);
        imgGM.setOnClickListener(new View.OnClickListener()
                                          {
                                              @Override
                                              public void onClick(View v) {
                                                  Intent in = new Intent(getApplicationContext(), MapActivity.class);
                                                  Bundle b = new Bundle();

                                                  b.putString("name", "" + txtname.getText());

                                                  b.putString("latitude", lat);
                                                  b.putString("longitude", longi);
                                                  in.putExtras(b);
                                                  startActivity(in);
                                              }
                                          }

        );


        // Glide loads the hero image asynchronously from the img extra appended to the user_images
        // path, and cancels it if the activity is destroyed first.
        Glide.with(this).load(Constant.BASE_URL +"/user_images/"+ extras.getString("img")).into(img);
        // The ads request for this church; the response is handled inside functioncall and ends
        // with the banner image.
        functioncall(Constant.BASE_URL +"/webserviceslatest.php?method=getAds&church="+ ID);

    }

    private View heroImageView;

    /**
     * Remembers the last visible top so parallax only moves the view when that value changes.
     */
    private int lastTop = 0;

    /**
     * getLocalVisibleRect puts in r.top how many pixels of the view's top are scrolled out of
     * sight. The view is then shifted down by half of that: with 100 px hidden, setY(50), so the
     * image moves at half the scroll speed.
     */
    public void parallax(final View v){
        final Rect r = new Rect();
        v.getLocalVisibleRect(r);
        if(lastTop != r.top) {
            lastTop = r.top;
            // Posting defers setY until the current scroll callback has finished, so the move
            // lands in the next layout pass.
            v.post(new Runnable() {

                @Override
                public void run() {
                    v.setY((float) (r.top / 2.0));
                }

            });
        }
    }
    /**
     * Sends a Volley GET for url and, on success, rebuilds adValue from the response's home ads
     * and loads the first one's image into the banner. The request runs asynchronously and both
     * callbacks run on the main thread.
     */
    public void functioncall(String url)
    {
        JsonObjectRequest obreq = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String imageName = "";
                            // optJSONArray returns null when "ads" is missing or is not an array;
                            // the check below treats that the same as an empty array.
                            JSONArray ads = response.optJSONArray("ads");
                            // Reset before any checks, so a response with no ads clears earlier
                            // ads and banner taps stop opening the popup.
                            adValue = new ArrayList<advertisement>();

                            if (ads == null || ads.length() == 0){
                                return;
                            }

                            // Only the first element of "ads" is read; it maps each category name
                            // to its own array. If a key is missing, get throws JSONException
                            // before the loop, so adValue stays empty and the banner keeps
                            // whatever it showed before.
                            JSONObject jsonObject = (JSONObject) ads.get(0);
                            homeAds = (JSONArray) jsonObject.get("home");
                            contactAds = (JSONArray) jsonObject.get("contact");

                            announcementAds = (JSONArray) jsonObject.get("adoration");
                            massAds = (JSONArray) jsonObject.get("mass");
                            novenaAds= (JSONArray) jsonObject.get("novena");
                            adorationAds=(JSONArray) jsonObject.get("adoration");
                            confessionAds=(JSONArray) jsonObject.get("confession");
                            diaryAds=(JSONArray) jsonObject.get("diary");
                            aboutUsAds = (JSONArray) jsonObject.get("about");

                            // Each home ad becomes one advertisement, in server order.
                            int numberofcategory = homeAds.length();
                            for (int j = 0; j < numberofcategory; j++)
                            {
                                JSONObject AdObj = homeAds.getJSONObject(j);
                                // optString returns "" for an absent field, so an incomplete ad
                                // entry still produces an advertisement with empty strings.
                                String popupimg = AdObj.optString("popupimg").toString();
                                String id = AdObj.optString("id").toString();
                                imageName = AdObj.optString("imageName").toString();
                                String cname = AdObj.optString("cname").toString();
                                String churchid = AdObj.optString("churchid").toString();
                                String cnumber = AdObj.optString("cnumber").toString();

                                advertisement ad = new advertisement();
                                ad.setPopupimg(popupimg);
                                ad.setId(id);
                                ad.setImageName(imageName);
                                ad.setCname(cname);
                                ad.setChurchid(churchid);
                                ad.setCnumber(cnumber);
                                adValue.add(ad);
                            }

                            // The banner shows the first home ad's image, the ad whose popup a
                            // tap opens. With no home ads, imageName is still "" and the URL ends
                            // at "/ad_images/".
                            if (!adValue.isEmpty()) imageName = adValue.get(0).getImageName();
                            Glide.with(churchDetailsPage.this).load(Constant.BASE_URL+"/ad_images/"+  imageName).into(iv);

                        } catch (JSONException e1) {
                            // Parse failures are only logged; adValue keeps the entries added
                            // before the failure.
                            e1.printStackTrace();
                        }
                    }
                },new Response.ErrorListener() {
            // Network and HTTP errors are ignored. adValue keeps its previous value, which is null
            // on the first load, so the banner stays blank and taps do nothing.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }

        );
        // Handed to the app-wide queue owned by AppController, tagged "church".
        AppController.getInstance().addToRequestQueue(obreq,"church");
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump step into view inflation; this must happen here,
        // before setContentView inflates anything.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Downloads one image on a background thread and puts it in the current popup's image view.
     */
    private class DownloadImageadsPopUP extends AsyncTask<String, Void, Bitmap> {


        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first argument is used as the image URL.
            String URL = urls[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(URL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // Set the bitmap into ImageView
            imgPopUp.setImageResource(0);
            imgPopUp.setImageResource(android.R.color.transparent);
            imgPopUp.setImageBitmap(null);
            imgPopUp.setImageBitmap(result);
        }
    }


    /**
     * Same download as the popup task, but the result replaces the banner image; used by
     * LongOperationChurch after it parses the ads.
     */
    private class DownloadImageads extends AsyncTask<String, Void, Bitmap> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Builds a dialog and stores it in the shared field, replacing any dialog an earlier
            // task left there.
            mProgressDialog = new ProgressDialog(churchDetailsPage.this);
            // Set progressdialog title
            mProgressDialog.setTitle("Download Image ");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
        }

        @Override
        protected Bitmap doInBackground(String... URL) {

            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Set the bitmap into ImageView
            iv.setImageResource(0);
            iv.setImageResource(android.R.color.transparent);
            iv.setImageBitmap(null);
            iv.setImageBitmap(result);
        }
    }

    /**
     * Same download again, with the result going into the hero image img.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(churchDetailsPage.this);
            // Set progressdialog title
            mProgressDialog.setTitle("Download Image ");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
        }

        @Override
        protected Bitmap doInBackground(String... URL) {

            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Set the bitmap into ImageView
            img.setImageBitmap(result);
        }
    }
    /**
     * Posts a form body to a URL on a background thread, keeps the response text in Content, then
     * parses it as the ads JSON on the main thread, the same way functioncall does.
     */
    private class LongOperationChurch  extends AsyncTask<String, Void, Void> {
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(churchDetailsPage.this);
        /**
         * The form body starts empty and onPreExecute appends to it before the request is sent.
         */
        String data =""; int sizeData = 0;
        private String Content;

        protected void onPreExecute() {
            try {
                // Encoding the key "data" leaves it as "data", so the body becomes "&data=" with
                // an empty value.
                data +="&" + URLEncoder.encode("data", "UTF-8") + "=";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        @Override
        protected Void doInBackground(String... Url) {

            BufferedReader reader = null;
            try {
                // Defined URL  where to send data
                final String urlconnetion =  Url[0];
                // Only the first argument is used as the target URL.
                URL url = new URL(urlconnetion);

                // Send POST data request
                URLConnection conn = url.openConnection();
                // Enabling output makes an HTTP URLConnection send the request as POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write( data );
                wr.flush();

                // Read Server Response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Append server response in string
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Lines are joined with nothing between them; JSON does not need the line breaks.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "");
                }
                Content = sb.toString();

            } catch (final Exception ex) {
                // Only the message is kept; onPostExecute uses it to decide whether to parse
                // Content.
                Error = ex.getMessage();

            } finally {
                try {

                    // Wrapped in its own try so a failed close, or a reader that was never opened,
                    // is ignored.
                    reader.close();
                }
                catch (Exception ex) {}
            }

            return null;
        }

        protected void onPostExecute(Void unused) {
            if (Error == null) {
                try {
                    String imageName = "";
                    // Content holds the whole response body read in doInBackground.
                    JSONObject jsonRootObject = new JSONObject(Content);
                    JSONArray ads = jsonRootObject.optJSONArray("ads");
                    adValue = new ArrayList<advertisement>();

                    if (ads.length() == 0){
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) ads.get(0);
                    homeAds = (JSONArray) jsonObject.get("home");
                    contactAds = (JSONArray) jsonObject.get("contact");

                    announcementAds = (JSONArray) jsonObject.get("adoration");
                    massAds = (JSONArray) jsonObject.get("mass");
                    novenaAds= (JSONArray) jsonObject.get("novena");
                    adorationAds=(JSONArray) jsonObject.get("adoration");
                    confessionAds=(JSONArray) jsonObject.get("confession");
                    diaryAds=(JSONArray) jsonObject.get("diary");
                    aboutUsAds = (JSONArray) jsonObject.get("about");

                    // Each home ad becomes one advertisement, in the same order as the server
                    // array.
                    int numberofcategory = homeAds.length();
                    for (int j = 0; j < numberofcategory; j++)
                    {
                        JSONObject AdObj = homeAds.getJSONObject(j);
                        // every ad keeps the image name of the first one
                        if (j == 0) {
                            imageName = AdObj.optString("imageName").toString();
                            // Marks the first home ad, the one shown on the banner, as the current
                            // ad.
                            adIndex = 0;
                        }
                        String popupimg = AdObj.optString("popupimg").toString();
                        String id = AdObj.optString("id").toString();
                        String cname = AdObj.optString("cname").toString();
                        String churchid = AdObj.optString("churchid").toString();
                        String cnumber = AdObj.optString("cnumber").toString();


                        advertisement ad = new advertisement();
                        ad.setPopupimg(popupimg);
                        ad.setId(id);
                        ad.setImageName(imageName);
                        ad.setCname(cname);
                        ad.setChurchid(churchid);
                        ad.setCnumber(cnumber);
                        adValue.add(ad);

                    }
                    // Downloads the first home ad's banner image over a plain stream and shows it
                    // in iv. With no home ads imageName is still "", so the URL ends at the
                    // ad_images folder.
                    new DownloadImageads().execute("https://parish-ads.example/admin/ad_images/" + imageName);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }

    }
}
