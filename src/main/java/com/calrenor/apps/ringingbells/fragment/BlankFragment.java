/*
 * Shows a list of churches that the user narrows by district or by diocese. onCreate checks the
 * network and starts two background downloads. One fills the diocese names and, once parsed, asks
 * for the churches of the last diocese it listed. The other fills the district names. Picking an
 * entry in either chooser dialog built in onCreateView resets the other label and sends a Volley
 * request through functioncall, whose answer replaces the church list and its adapter. Tapping a
 * church copies its fields into a Bundle and opens the details activity. The label lists, model
 * lists and church list are fields that these main-thread callbacks share.
 */
package com.calrenor.apps.ringingbells.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calrenor.apps.ringingbells.AppController;
import com.calrenor.apps.ringingbells.Constant;
import com.calrenor.apps.ringingbells.R;
import com.calrenor.apps.ringingbells.activity.churchDetailsPage;
import com.calrenor.apps.ringingbells.adapter.churchAdapter;
import com.calrenor.apps.ringingbells.model.Church;
import com.calrenor.apps.ringingbells.model.District;
import com.calrenor.apps.ringingbells.model.diocese;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose host context must implement OnFragmentInteractionListener, because onAttach
 * throws otherwise; its church list fills in asynchronously after onCreate starts the downloads.
 */
public class BlankFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Each clickable layout opens a chooser dialog, and the text view inside it shows the current
     * choice or the placeholder prompt.
     */
    LinearLayout LL_dio,LL_dis;
    TextView txtdio,txtdist;
    /**
     * Replaced by each church answer; the item click listeners look churches up in it by list
     * position.
     */
    ArrayList<Church>churchs;
    /**
     * District models in the same order as the labels in mylist, so a dialog index picks the
     * matching model.
     */
    ArrayList<District>districs;
    /**
     * Diocese models in the same order as the labels in mylistdio, for the same index lookup.
     */
    ArrayList<diocese>dioceses;
    /**
     * Labels shown by the district dialog; the entries are appended as the district answer is
     * parsed.
     */
    ArrayList<String> mylist = new ArrayList<String>();
    ArrayList<String> mylistdio = new ArrayList<String>();
    private String  mParam1;
    private String mParam2;
    ListView listview;
    Thread th;
    Spinner spinner;
    Spinner spinner_dio;
    /**
     * Set in onCreateView to the inflated layout.
     */
    View rootview;

    ImageView iv;

    /**
     * Held only between onAttach and onDetach, so it is null while the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;
    public BlankFragment() {
        // Required empty public constructor
    }
    /**
     * Stores both strings in the arguments Bundle, which the framework keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static BlankFragment newInstance(String param1, String param2) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;

    }
    /**
     * It calls getActivity(), so it can only run while the fragment is attached. It returns false
     * both when there is no active network and when that network is not connected.
     */
    private boolean isReachable() {
        // checks whether an active network connection is available
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Both downloads start only when a network is up; otherwise only the toast appears and the
        // label lists stay empty, so the chooser dialogs open with no items.
        if(isReachable()) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("RB",Context.MODE_PRIVATE);
             // Both values come from the private preference file "RB" and are null when they were
             // never stored.
             String country =  sharedPreferences.getString("country", null);
             String state = sharedPreferences.getString("state", null);

            // Without a saved country the diocese service is called with no query string; with
            // one, the country is appended as given, without URL encoding.
            if(country == null){
                String url = Constant.BASE_URL + "/webservicediocese.php";
                new LongOperationDiocese().execute(url);
            } else {
                String url = Constant.BASE_URL + "/webservicediocese.php" + "?country=" + country;
                new LongOperationDiocese().execute(url);
            }
            // The district download runs apart from the diocese download; when no state is saved
            // it asks with getdistrict=1.
            if(state != null){
                String url = Constant.BASE_URL + "/webservices.php" + "?method=GetLocation&getdistrict=" + state;
                new LongOperation().execute(url);
            } else {
                String url = Constant.BASE_URL + "/webservices.php" + "?method=GetLocation&getdistrict=" + "1";
                new LongOperation().execute(url);
            }
        }
        else
        {
            Toast.makeText(getActivity().getApplicationContext(), "Please check your Intrnet Connectivity", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends a Volley GET for the church list at url. On success it rebuilds churchs, installs a
     * new adapter and a click listener, and leaves the previous list on screen if parsing fails.
     */
    public void functioncall(String url) {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Like the error listener: the answer may come after the fragment has left its
                // activity.
                if(getActivity() == null || !isAdded()) {
                    return;
                }
                try {
                    // These locals are reassigned for each array element and are only carried into
                    // the Church built in the same pass.
                    String name=null,id=null,district=null,addressLine1=null,addressLine2=null,city=null,state=null,active=null,dname=null;
                    // An answer without a "church" array lists no churches.
                    JSONArray arr = response.optJSONArray("church") != null ? response.optJSONArray("church") : new JSONArray();
                    // A fresh list for each answer, so churches from an earlier district or
                    // diocese are dropped and the click listener reads only the current ones.
                    churchs = new ArrayList<Church>();
                    int length = arr.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        // optString returns an empty string for a missing key, so absent fields
                        // reach Church as empty text rather than null.
                        name = obj.optString("churchName").toString();
                        id = obj.optString("id").toString();
                        district  =obj.optString("district").toString();
                        addressLine1 =obj.optString("addressLine1").toString();
                        addressLine2 =obj.optString("addressLine2").toString();
                        city =obj.optString("city").toString();
                        state =obj.optString("state").toString();
                        active =obj.optString("active").toString();
                        // Joins two fields with " - ": dname "X" and description "Y" give "X - Y",
                        // and with both missing the result is just " - ".
                        dname =obj.optString("dname").toString()+" - "+obj.optString("description").toString();
                        String img =obj.optString("img").toString();
                        String latitude =obj.optString("latitude").toString();
                        String longitude =obj.optString("longitude").toString();
                        String about =obj.optString("about").toString();
                        String email = obj.optString("email").toString();
                        String phone = obj.optString("phone").toString();
                        String website = obj.optString("website").toString();
                        String isverified = obj.optString("isverified").toString();
                        String verifydate = obj.optString("verifydate").toString();
                        String hasToken = obj.optString("has_token").toString();
                        // Missing or non-array timing values become empty arrays, so Church always
                        // gets non-null arrays, and the Bundle later carries "[]" for them.
                        JSONArray timing = obj.optJSONArray("timing") != null ? obj.optJSONArray("timing") : new JSONArray();
                        JSONArray churchtiming = obj.optJSONArray("churchtiming") != null ? obj.optJSONArray("churchtiming") : new JSONArray();
                        Church ch =new Church(name,id,district, addressLine1,addressLine2 ,city ,state,active,dname,latitude,longitude,img,about,true,email,phone,website,isverified,verifydate,timing,churchtiming,hasToken);
                        churchs.add(ch);
                    }
                    // The adapter is built over the same list object the click listener indexes,
                    // so a row position equals its index in churchs.
                    churchAdapter adapter = new churchAdapter(getActivity().getBaseContext(), R.layout.list_item, churchs);
                    // listview is assigned in onCreateView, so this relies on the view existing by
                    // the time the answer arrives; an empty list shows the empty view set there.
                    listview.setAdapter(adapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override

                        public void onItemClick(AdapterView<?> arg0, View view, int k, long id) {
                            Intent i = new Intent(getActivity(), churchDetailsPage.class);
                            Log.i("chi","chi");
                            Bundle bundle = new Bundle();
                            // k is the clicked row position. It indexes churchs directly, because
                            // the adapter holds that same list.
                            Church item=churchs.get(k);
                            bundle.putString("name", item.getChurchName());
                            bundle.putString("addres1", item.getaddressLine1());
                            bundle.putString("addres2", item.getaddressLine2());
                            bundle.putString("img", item.getimg());
                            bundle.putString("id", item.getID());
                            bundle.putString("about", item.getChurchAbout());
                            bundle.putString("city", item.getcity());
                            bundle.putString("email", item.getEmail());
                            bundle.putString("phone", item.getPhone());
                            bundle.putString("website", item.getWebsite());
                            bundle.putString("latitude", item.getlatitude());
                            bundle.putString("longitude", item.getlongitude());
                            bundle.putString("isverified", item.getIsverified());
                            bundle.putString("verifydate", item.getVerifydate());
                            // The timing arrays travel as JSON text, so the receiving activity
                            // must parse the strings back into arrays.
                            bundle.putString("timing", item.getTiming().toString());
                            bundle.putString("churchtiming", item.getChurchTiming().toString());
                            bundle.putString("hasToken", item.getHasToken());

                            i.putExtras(bundle);
                            // Starts the details activity with every field as a String extra under
                            // the keys above.
                            startActivity(i);
                        }


                    });
                } catch (JSONException e) {
                    // A malformed answer only prints the trace, and the adapter from the previous
                    // answer stays in place.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Guards against a late error arriving after the fragment has left its activity,
                // as the success listener does.
                if(getActivity() == null || !isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError){
                }
            }

        });
        // add the request object to the queue to be executed
        // The request is tagged "church" when queued.
        AppController.getInstance().addToRequestQueue(req,"church");

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the framework attaches the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        LL_dio=view.findViewById(R.id.home_diocese);
        LL_dis=view.findViewById(R.id.home_district);
        txtdio=view.findViewById(R.id.select_dio);
        txtdist=view.findViewById(R.id.select_dis);

        // The label array is copied when the dialog opens, so it shows whatever the district
        // download has added so far, and nothing if that download has not finished.
        LL_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object[] temp = mylist.toArray();
                // Turns the Object[] from toArray into the String[] that setItems needs; every
                // element is already a String.
                String[] items = Arrays.copyOf(temp, temp.length, String[].class);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row and indexes districs in step with mylist.
                        // Tapping row 0 picks the placeholder with id "0", which requests
                        // district=0.
                        District item = districs.get(which);
                        txtdist.setText(item.getName().toString());
                        // Resetting the diocese label keeps only one filter shown as chosen,
                        // matching the single request sent next.
                        txtdio.setText("Select Diocese");
                        String url = Constant.BASE_URL + "/webservices.php" + "?method=GetChurch&district=" + item.getID();
                        functioncall(url);
                    }
                });
                builder.create().show();
            }
        });

        // Works like the district chooser, but over mylistdio and dioceses.
        LL_dio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object[] temp = mylistdio.toArray();
                String[] items = Arrays.copyOf(temp, temp.length, String[].class);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // As with districts, row 0 is the "Select Diocese" placeholder with id
                        // "0", which sends dioceseid=0.
                        diocese item = dioceses.get(which);
                        txtdio.setText(item.getName().toString());
                        txtdist.setText("Select District");
                        // Diocese churches come from the diocese service with method=getchurch,
                        // while district churches come from webservices.php with method=GetChurch.
                        String url = Constant.BASE_URL + "/webservicediocese.php" + "?method=getchurch&dioceseid=" + item.getID();
                        functioncall(url);
                    }
                });
                builder.create().show();
            }
        });

        rootview=view;
        // The church list handlers in functioncall and LongOperationChurch write to this view, so
        // it must be set before any church answer is handled.
        listview=view.findViewById(R.id.listchurch);
        // The view with id empty shows in place of the list whenever the adapter holds no
        // churches.
        listview.setEmptyView(view.findViewById(R.id.empty));

        iv=view.findViewById(R.id.imageViewad);
        // Two frames of 2000 ms each with one-shot off, so the image keeps alternating in a
        // 4-second cycle.
        AnimationDrawable frameAnimation = new AnimationDrawable();
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.jljinfotech), 2000);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.calrenor), 2000);
        frameAnimation.setOneShot(false);
        // The animation is set as the view background, and start() is then called on that same
        // drawable object.
        iv.setBackgroundDrawable(frameAnimation);

        frameAnimation.start();
        updateUi();
        return view;
    }
    private void updateUi() {
        if (rootview == null) {

        }

    }
    /**
     * Passes uri on to the host only while the fragment is attached; otherwise the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks the type when attaching, so a host without the interface fails at once rather
        // than at the first callback.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from calling into the activity it just left.
        mListener = null;
    }
    public void onLoadAndStoreComplete() {

    }
    /**
     * Callback that the hosting activity implements to receive the Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Downloads the district list on a background thread and, back on the main thread, fills
     * mylist and districs for the district dialog. Content holds the raw answer and Error holds
     * the failure message.
     */
    private class LongOperation extends AsyncTask < String , Void , Void > {
        String data = "";
        int sizeData = 0;
        private String Error = null;
        /**
         * The dialog is built when the task is constructed, so the task must be created while
         * getActivity() returns an activity.
         */
        private ProgressDialog Dialog = new ProgressDialog(getActivity());
        String Content;
        protected void onPreExecute() {
            try{
                // URLEncoder leaves the plain word unchanged, so the body becomes "&data=" with an
                // empty value.
                data +="&" + URLEncoder.encode("data", "UTF-8") + "=";
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }

        // Call after onPreExecute method
        protected Void doInBackground(String... params) {

            BufferedReader reader = null;
            // Send data
            try
            {
                // Defined URL where to send data
                URL url = new URL(params[0]);
                // Send POST data request
                URLConnection conn = url.openConnection();
                // On an HTTP URL this makes the connection send a POST; the query parameters stay
                // in the URL, and the body carries only the data pair.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write( data );
                wr.flush();
                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Lines are joined with no separator, so line breaks in the answer are dropped;
                // JSON text still parses the same way.
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line + "");
                }
                // Append Server Response To Content String
                Content = sb.toString();
            }
            catch(Exception ex)
            {
                // A non-null message here makes onPostExecute skip parsing entirely.
                Error = ex.getMessage();
            }
            finally
            {
                try
                {
                    // Any exception from closing is swallowed, including the one thrown when the
                    // reader was never opened because the connection failed.
                    reader.close();
                }
                catch(Exception ex) {}
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            // The district lists are filled only when the download recorded no error message.
            if (Error == null) {
                try {
                    String name=null,id=null;
                    JSONObject reader = new JSONObject (Content);
                    JSONArray arr = reader.optJSONArray("district") != null ? reader.optJSONArray("district") : new JSONArray();
                    // districs is replaced, while the label list mylist is appended to.
                    districs = new ArrayList<District>();
                    int length = arr.length();
                    // The placeholder goes in at index 0 of both lists so that dialog rows and
                    // models keep the same indexes. Example: districts A (id 5) and B (id 7) give
                    // labels [Select District, A, B] and ids [0, 5, 7].
                    mylist.add("Select District");
                    District dis= new  District("Select District","0");
                    districs.add(dis);
                    for (int i = 0; i < length; i++)
                    {
                        JSONObject obj = arr.getJSONObject(i);
                        name = obj.optString("name").toString();
                        id = obj.optString("id").toString();
                        // Logs each district name as it is added.
                        Log.i("name",name);
                        mylist.add(name);
                        District d= new  District(name,id);
                        districs.add(d);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * Downloads the diocese list the same way LongOperation downloads districts, but shows a
     * progress dialog while it runs. After parsing it also starts the first church request.
     */
    private class LongOperationDiocese extends AsyncTask < String , Void , Void > {
        String data = "";
        int sizeData = 0;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(getActivity());
        String Content;
        protected void onPreExecute() {
            //Start Progress Dialog (Message)

            Dialog.setMessage("Please wait..");
            // onPreExecute runs on the main thread before doInBackground, so the dialog is up
            // before the network work begins.
            Dialog.show();

            try{
                data +="&" + URLEncoder.encode("data", "UTF-8") + "=";
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }

        // Call after onPreExecute method
        protected Void doInBackground(String... params) {

            BufferedReader reader = null;
            // Send data
            try
            {
                // Defined URL where to send data
                URL url = new URL(params[0]);
                // Send POST data request
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write( data );
                wr.flush();
                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line + "");
                }
                // Append Server Response To Content String
                Content = sb.toString();
            }
            catch(Exception ex)
            {
                Error = ex.getMessage();
            }
            finally
            {
                try
                {
                    reader.close();
                }
                catch(Exception ex) {}
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            // A fragment that has left its activity (rotated or closed) has lost the dialog's
            // window with it, and functioncall needs the activity.
            if(getActivity() == null || !isAdded()) {
                return;
            }
            //Close progress dialog
            Dialog.dismiss();
            if (Error == null) {
                try {
                    // id is declared outside the loop and ends up holding the last diocese id
                    // read, which the church request after the loop uses.
                    String name="",id="";
                    JSONObject reader = new JSONObject (Content);
                    JSONArray arr = reader.optJSONArray("diocese") != null ? reader.optJSONArray("diocese") : new JSONArray();
                    dioceses = new ArrayList<>();
                    int length = arr.length();
                    // The placeholder at index 0 keeps mylistdio and dioceses aligned for the
                    // dialog's index lookup.
                    mylistdio.add("Select Diocese");
                    diocese dioc= new  diocese("Select Diocese","0");
                    dioceses.add(dioc);
                    for (int i = 0; i < length; i++)
                    {
                        JSONObject obj = arr.getJSONObject(i);
                        // Diocese entries use the keys dname and did, not the name and id keys
                        // that districts use.
                        name = obj.optString("dname").toString();
                        id = obj.optString("did").toString();
                        mylistdio.add(name);
                        diocese d= new  diocese(name,id);
                        dioceses.add(d);
                    }

                    // load the churches of the last listed diocese
                    String url = Constant.BASE_URL + "/webservicediocese.php" + "?method=getchurch&dioceseid=" + id;
                    functioncall(url);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * Fetches a church list by POST on a background thread and, with a progress dialog shown,
     * parses it into churchs and the list adapter the same way functioncall does.
     */
    private class LongOperationChurch extends AsyncTask < String , Void , Void > {
        String data = "";
        int sizeData = 0;
        private String Error = null;
        /**
         * As in the other tasks, the dialog needs an attached activity when the task is
         * constructed.
         */
        private ProgressDialog Dialog = new ProgressDialog(getActivity());
        String Content;
        protected void onPreExecute() {
            //Start Progress Dialog (Message)

            Dialog.setMessage("Please wait..");
            Dialog.show();

            try{
                // The body is again the single pair "&data=".
                data +="&" + URLEncoder.encode("data", "UTF-8") + "=";
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }

        // Call after onPreExecute method
        protected Void doInBackground(String... params) {

            BufferedReader reader = null;
            // Send data
            try
            {
                // Defined URL where to send data
                URL url = new URL(params[0]);
                // Send POST data request
                URLConnection conn = url.openConnection();
                // As in the district task, this turns the request into a POST, with any parameters
                // carried in the URL.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write( data );
                wr.flush();
                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line + "");
                }
                // Append Server Response To Content String
                Content = sb.toString();
            }
            catch(Exception ex)
            {
                // A recorded message keeps onPostExecute from touching the church list.
                Error = ex.getMessage();
            }
            finally
            {
                try
                {
                    reader.close();
                }
                catch(Exception ex) {}
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            //Close progress dialog
            Dialog.dismiss();
            if (Error == null) {
                try {
                    String name=null,id=null,district=null,addressLine1=null,addressLine2=null,city=null,state=null,active=null,dname=null;
                    JSONObject reader = new JSONObject (Content);
                    JSONArray arr = reader.optJSONArray("church");
                    // A new list for each answer, so the click listener below reads only these
                    // churches.
                    churchs = new ArrayList<Church>();
                    int length = arr.length();
                    for (int i = 0; i < length; i++)
                    {
                        JSONObject obj = arr.getJSONObject(i);
                        name = obj.optString("churchName").toString();
                        id = obj.optString("id").toString();
                        district  =obj.optString("district").toString();
                        addressLine1 =obj.optString("addressLine1").toString();
                        addressLine2 =obj.optString("addressLine2").toString();
                        city =obj.optString("city").toString();
                        state =obj.optString("state").toString();
                        active =obj.optString("active").toString();
                        // Same join as in functioncall: "X" and "Y" become "X - Y".
                        dname =obj.optString("dname").toString()+" - "+obj.optString("description").toString();
                        String img =obj.optString("img").toString();
                        String latitude =obj.optString("latitude").toString();
                        String longitude =obj.optString("longitude").toString();
                        String about =obj.optString("about").toString();
                        String email = obj.optString("email").toString();
                        String phone = obj.optString("phone").toString();
                        String website = obj.optString("website").toString();
                        String isverified = obj.optString("isverified").toString();
                        String verifydate = obj.optString("verifydate").toString();
                        String hasToken = obj.optString("has_token").toString();
                        // Missing timing arrays become empty ones, so toString later gives "[]".
                        JSONArray timing = obj.optJSONArray("timing") != null ? obj.optJSONArray("timing") : new JSONArray();
                        JSONArray churchtiming = obj.optJSONArray("churchtiming") != null ? obj.optJSONArray("churchtiming") : new JSONArray();
                        Church ch =new Church(name,id,district, addressLine1,addressLine2 ,city ,state,active,dname,latitude,longitude,img,about,true,email,phone,website,isverified,verifydate,timing,churchtiming,hasToken);
                        churchs.add(ch);
                    }
                    // The adapter wraps churchs itself, so row positions match list indexes.
                    churchAdapter adapter = new churchAdapter(getActivity().getBaseContext(), R.layout.list_item, churchs);
                    listview.setAdapter(adapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override

                        public void onItemClick(AdapterView<?> arg0, View view, int k, long id) {
                            Intent i = new Intent(getActivity(), churchDetailsPage.class);
                            Log.i("chi","chi");
                            Bundle bundle = new Bundle();
                            // k indexes churchs directly, because the adapter was built over that
                            // list.
                            Church item=churchs.get(k);
                            bundle.putString("name", item.getChurchName());
                            bundle.putString("addres1", item.getaddressLine1());
                            bundle.putString("addres2", item.getaddressLine2());
                            bundle.putString("img", item.getimg());
                            bundle.putString("id", item.getID());
                            bundle.putString("about", item.getChurchAbout());
                            bundle.putString("email", item.getEmail());
                            bundle.putString("phone", item.getPhone());
                            bundle.putString("website", item.getWebsite());
                            bundle.putString("latitude", item.getlatitude());
                            bundle.putString("longitude", item.getlongitude());
                            bundle.putString("isverified", item.getIsverified());
                            bundle.putString("verifydate", item.getVerifydate());
                            // The timing arrays are sent as JSON text for the details activity to
                            // parse.
                            bundle.putString("timing", item.getTiming().toString());
                            bundle.putString("churchtiming", item.getChurchTiming().toString());
                            bundle.putString("hasToken", item.getHasToken());

                            i.putExtras(bundle);
                            startActivity(i);
                        }


                    });
                }
                catch (JSONException e) {
                    // A malformed answer leaves the adapter that was already set on the list.
                    e.printStackTrace();
                }

            }
        }
    }

}
