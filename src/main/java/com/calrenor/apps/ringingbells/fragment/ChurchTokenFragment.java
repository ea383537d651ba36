/*
 * Shows a list of churches loaded from the server and lets the user narrow it by district or by
 * diocese. onCreate reads the saved country and district from the "RB" preferences and starts
 * three loads: a background task that fills the diocese picker, a Volley request that fills the
 * church list, and a background task that fills the district picker. onCreateView wires two
 * tappable rows that open pick-lists built from those loaded names, and a pick sends a new church
 * request through functioncall, which replaces the list's adapter. Picker labels and their model
 * objects sit in parallel lists, so one dialog position indexes both.
 */
package com.calrenor.apps.ringingbells.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.calrenor.apps.ringingbells.activity.SpecialMassTiming;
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ChurchTokenFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ChurchTokenFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChurchTokenFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Tappable rows that open the diocese and district pick-lists; their click listeners are set
     * in onCreateView.
     */
    LinearLayout LL_dio;
    LinearLayout LL_dis;
    /**
     * Same order as mylistdio: index 0 is the "Select Diocese" placeholder with id "0", and each
     * later index matches one dialog entry.
     */
    ArrayList<diocese> dioceses;
    /**
     * Same order as mylist, with the "Select District" placeholder at index 0, so a dialog
     * position picks the matching District.
     */
    ArrayList<District> districs;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    View rootview;
    ListView listview;
    /**
     * Labels shown in the district dialog, appended by LongOperation in step with districs.
     */
    ArrayList<String> mylist = new ArrayList<String>();
    /**
     * Labels shown in the diocese dialog, appended by LongOperationDiocese in step with dioceses.
     */
    ArrayList<String> mylistdio = new ArrayList<String>();
    TextView txtdio;
    TextView txtdist;
    ImageView iv;
    /**
     * The most recently parsed church list; item click listeners read it by position, so it must
     * match the adapter currently on listview.
     */
    ArrayList<Church> churchs;
    Spinner spinner,spinner_dio;
    Thread th;

    public ChurchTokenFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChurchTokenFragment.
     */
    public static ChurchTokenFragment newInstance(String param1, String param2) {
        // Both strings go into the argument bundle, and onCreate reads them back from there rather
        // than from fields.
        ChurchTokenFragment fragment = new ChurchTokenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Counts any active network that reports itself connected as reachable; no request is made to
     * the server here.
     */
    private boolean isReachable() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            // Some sort of connection is open
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // When offline, all three loads are skipped, so the pickers and the church list stay empty
        // for this instance.
        if(isReachable())
        {
            // Keys missing from the preferences come back null, and string concatenation then puts
            // the text "null" into the URLs below.
            SharedPreferences prefs=getActivity().getSharedPreferences("RB",Context.MODE_PRIVATE);
            String country=prefs.getString("country",null);
            // The saved "state" value is sent as the district id in both the church request and
            // the location request.
            String locId=prefs.getString("state",null);
            String DataUrl = Constant.BASE_URL+"/webservicedioceseToken.php?country="+country ;
            Log.d("serverURLD", "onCreate: "+DataUrl);

            // Starts the diocese load, which shows a progress dialog until its result is handled.
            new LongOperationDiocese().execute(DataUrl);

            String filter ="GetChurchToken";

            String serverURL = Constant.BASE_URL+"/webservices.php?method="+filter+"&district="+locId;
            // First church load, for the saved district; later loads come from the picker dialogs.
            functioncall(serverURL);

            String DataUrl1 = Constant.BASE_URL+"/webservices.php?method=GetLocation&getdistrict=" + locId ;

            // Fills mylist and districs for the district picker; no progress dialog is shown for
            // this load.
            new LongOperation().execute(DataUrl1);


        }
        else
        {
            Toast.makeText(getActivity().getApplicationContext(),"Please check your Intrnet Connectivity", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Sends a GET for a church list and, on success, replaces churchs and the list adapter
     * together. It serves the first load and both picker choices; those build different URLs but
     * expect the same "church" array in the reply.
     */
    public void functioncall(String serverURL) {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                serverURL, null, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                // As in the error listener: the answer may come after the fragment has left its
                // activity.
                if(getActivity() == null || !isAdded())
                    return;
                try {
                    // Each object of the "church" array becomes one Church in server order; an
                    // answer without the array lists no churches.
                    JSONArray json = response.optJSONArray("church")!= null ?response.optJSONArray("church"):new JSONArray();
                    churchs = new ArrayList<Church>();
                    // Builds the Church objects in server order; an empty array leaves listview
                    // showing its empty view.
                    for (int i = 0, n = json.length(); i < n; i++) {

                        JSONObject object = json.getJSONObject(i);


                        // optString gives "" for a missing key, so every field passed to Church is
                        // non-null.
                        String name = object.optString("churchName").toString();
                        String ID = object.optString("id").toString();
                        String district = object.optString("district").toString();
                        String addres1 = object.optString("addressLine1").toString();
                        String addres2 = object.optString("addressLine2").toString();
                        String city = object.optString("city").toString();
                        String state = object.optString("state").toString();
                        String active = object.optString("active").toString();
                        // Example: dname "North" and description "Zone 2" give "North - Zone 2";
                        // when both are missing the result is " - ".
                        String zone = object.optString("dname").toString() + " - " + object.optString("description").toString();
                        String img = object.optString("img").toString();
                        String latitude = object.optString("latitude").toString();
                        String longitude = object.optString("longitude").toString();
                        String about = object.optString("about").toString();
                        String email = object.optString("email").toString();
                        String phone = object.optString("phone").toString();
                        String website = object.optString("website").toString();
                        String isverified = object.optString("isverified").toString();
                        String verifydate = object.optString("verifydate").toString();
                        String hastoken = object.optString("has_token").toString();
                        // Missing timing arrays become empty arrays, so Church always receives
                        // non-null arrays.
                        JSONArray timing = object.optJSONArray("timing")!= null ?object.optJSONArray("timing"):new JSONArray();
                        JSONArray churchtiming = object.optJSONArray("churchtiming")!= null ?object.optJSONArray("churchtiming"):new JSONArray();
                         Church church = new Church(name,ID,district,addres1,addres2,city,state,active,zone,latitude,longitude,img,about,true,email,phone,website,isverified,verifydate,timing,churchtiming,hastoken);
                        churchs.add(church);
                    }
                    // A new adapter each time means the list shows only the latest response, never
                    // a merge with earlier ones.
                    churchAdapter adapter = new churchAdapter(getActivity().getBaseContext(), R.layout.list_item, churchs);

                    listview.setAdapter(adapter);
                    // The listener is replaced along with the adapter, and position indexes
                    // churchs, which was rebuilt in the same pass.
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Only the church id is passed on; SpecialMassTiming has to load
                            // anything else it needs by that id.
                            Intent in = new Intent(getActivity(), SpecialMassTiming.class);
                            Log.i("chi", "chi");

                            Bundle bu = new Bundle();
                            bu.putString("id", churchs.get(position).getID());

                            in.putExtras(bu);

                            startActivity(in);


                        }
                    });
                } catch (JSONException e) {
                    // A malformed element ends parsing before setAdapter runs, so the screen keeps
                    // showing the previous list.
                    e.printStackTrace();


                }

            }
        }

                , new Response.ErrorListener() {


            @Override

            public void onErrorResponse(VolleyError e) {
                // Returns early when the fragment is detached, because any UI work would need a
                // live activity.
                if(getActivity() == null || !isAdded())
                    return;

                if (e instanceof NoConnectionError){

                }


            }

        });

        // Hands the request to the app-wide Volley queue under the tag "church"; Volley delivers
        // both listeners on the main thread, which lets them touch listview directly.
        AppController.getInstance().addToRequestQueue(jsObjRequest, "church");

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View result=inflater.inflate(R.layout.fragment_blank, container, false);

        // Views are looked up in the freshly inflated layout; the dialog callbacks below write to
        // txtdio and txtdist.
        LL_dio = result.findViewById(R.id.home_diocese);
        LL_dis = result.findViewById(R.id.home_district);

        txtdio = result.findViewById(R.id.select_dio);
        txtdist = result.findViewById(R.id.select_dis);

        // District picker: the dialog is built at tap time, so it shows whatever LongOperation has
        // loaded so far, and no entries before that task has finished.
        LL_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object[] myarray=mylist.toArray();
                // AlertDialog.setItems needs a CharSequence array, so the Object array from
                // toArray is copied into a String array.
                String[] str=Arrays.copyOf(myarray, myarray.length, String[].class);


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setItems(str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        // which indexes districs directly because mylist and districs are filled
                        // in the same order; picking the second entry "A" returns the District
                        // whose id came with "A".
                        District dist = districs.get(which);

                        txtdist.setText(dist.getName().toString());
                        // Filtering is by district alone now, so the diocese label goes back to
                        // its prompt.
                        txtdio.setText("Select Diocese");

                        String filter ="GetChurchToken";
                        // Choosing the placeholder entry sends district=0.
                        String serverURL = Constant.BASE_URL+"/webservices.php?method="+filter+"&district="+dist.getID();
                        Log.d("serverURL", "onClick: "+serverURL);
                        functioncall(serverURL);

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();


            }});

        // Diocese picker, built the same way from mylistdio and dioceses as the district picker.
        LL_dio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object[] myarray=mylistdio.toArray();
                String[] str=Arrays.copyOf(myarray, myarray.length, String[].class);


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setItems(str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        // Position-to-object match depends on LongOperationDiocese having filled
                        // both lists in the same order.
                        diocese dio = dioceses.get(which);

                        txtdio.setText(dio.getName().toString());
                        // Filtering is by diocese alone now, so the district label goes back to
                        // its prompt.
                        txtdist.setText("Select District");

                        // Diocese filtering uses a different server script and method, but
                        // functioncall parses the reply the same way.
                        String serverURL = Constant.BASE_URL+"/webservicedioceseToken.php?method=getchurch&dioceseid="+dio.getID();
                        Log.d("serverURL", "onClick: "+serverURL);

                        functioncall(serverURL);

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();


            }});


        // Stored so that updateUi can tell whether the view exists yet.
        rootview = result;


        listview = result.findViewById(R.id.listchurch);
        // The "empty" view shows whenever the adapter has no rows, which includes the time before
        // the first church reply.
        listview.setEmptyView(result.findViewById(R.id.empty));




        iv = result.findViewById(R.id.imageViewad);
        // Two images alternate as a looping animation, each held for 2000 ms, for a four-second
        // cycle.
        AnimationDrawable frame = new AnimationDrawable();
        Drawable drawable = getResources().getDrawable(R.drawable.jljinfotech);
        frame.addFrame(drawable, 2000);

        Drawable drawable1 = getResources().getDrawable(R.drawable.calrenor);
        frame.addFrame(drawable1, 2000);
        frame.setOneShot(false);
        iv.setBackgroundDrawable(frame);
        frame.start();
        // Called after rootview is set, so the guard in updateUi passes here.
        updateUi();

        return result;
    }

    /**
     * Returns at once while rootview is null; past that guard the body does no further work.
     */
    private void updateUi() {
        if (rootview == null) {
            // Either the layout wasn't inflated or this method
            // was called before onCreateView(...) was called.
            // Either way we aren't ready to update yet!
            return;
        }



    }

    /**
     * Forwards the uri to the host activity only while attached; after onDetach the call does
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
        // A host activity that does not implement the interface fails at attach time with a
        // RuntimeException instead of later.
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
        // Cleared so that onButtonPressed sends nothing to an activity the fragment has left.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void onLoadAndStoreComplete() {
    }

    /**
     * Loads the district list off the main thread with a POST, then fills mylist and districs on
     * the main thread in onPostExecute.
     */
    private class LongOperation extends AsyncTask<String, Void, Void> {

        private String Content;
        private String Error = null;
        /**
         * Created with the task, so getActivity() is evaluated when the task is constructed in
         * onCreate.
         */
        private ProgressDialog Dialog = new ProgressDialog(
                getActivity());
        String data ="";
        int sizeData = 0;

        protected void onPreExecute() {

            try {

                // URLEncoder leaves "data" unchanged, so the request body becomes "&data=".
                data +="&" + URLEncoder.encode("data", "UTF-8") + "=";

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        protected Void doInBackground(String... urls) {

            BufferedReader reader = null;


            // Send data
            try {

                // Defined URL  where to send data
                URL url = new URL(urls[0]);
                // Send POST data request

                URLConnection conn = url.openConnection();
                // For an HTTP URL, enabling output turns the request into a POST; the query string
                // stays in the URL and the body carries only data.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Response lines are joined with no separator, which JSON parsing tolerates.
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "");
                }

                // Append Server Response To Content String
                Content = sb.toString();
            } catch (Exception ex) {
                // Any network or I/O failure records its message here, and onPostExecute parses
                // only when Error is still null.
                Error = ex.getMessage();

            } finally {
                try {

                    // If the connection failed before reader was opened, this close throws and the
                    // empty catch absorbs it.
                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        /**
         * Runs on the main thread, so it can safely append to the lists that the picker dialog
         * reads.
         */
        protected void onPostExecute(Void unused)
        {


            if (Error == null)
            {

                try {

                    JSONObject jsonResponse;

                    jsonResponse = new JSONObject(Content);
                    // A reply without a "district" array becomes an empty array, and only the
                    // placeholder is added.
                    JSONArray json = jsonResponse.optJSONArray("district")!= null ?jsonResponse.optJSONArray("district"):new JSONArray();


                    districs = new ArrayList<District>();
                    int size = json.length();
                    // The placeholder goes first in both lists so that dialog position 0 maps to
                    // id "0". Example: {"district":[{"name":"A","id":"7"}]} gives mylist ["Select
                    // District","A"], and position 1 yields id 7.
                    mylist.add("Select District");
                    District dd = new District( "Select District", "0");
                    districs.add(dd);

                    for(int i=0;i<size;i++){

                        JSONObject object = json.getJSONObject(i);
                        String name = object.optString("name").toString();
                        String id= object.optString("id").toString();
                        Log.i("name",name);
                        mylist.add(name);
                        District dist = new District(name, id);
                        districs.add(dist);

                    }

                } catch (JSONException e) {
                    // A malformed entry stops the loop, leaving only the entries parsed before it
                    // in both lists.
                    e.printStackTrace();


                }

            }


        }
    }

    /**
     * Same POST transport as LongOperation, but fills the diocese picker and shows a progress
     * dialog while the request runs.
     */
    private class LongOperationDiocese extends AsyncTask<String, Void, Void> {

        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(
                getActivity());
        String data ="";
        int sizeData = 0;

        protected void onPreExecute() {

            // Shown before doInBackground starts and dismissed in onPostExecute once the fragment
            // is still attached.
            Dialog.setMessage("Please wait..");
            Dialog.show();
            try {

                data +="&" + URLEncoder.encode("data", "UTF-8") + "=";

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        protected Void doInBackground(String... urls) {

            BufferedReader reader = null;


            // Send data
            try {

                // Defined URL  where to send data
                URL url = new URL(urls[0]);
                // Send POST data request

                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "");
                }

                // Append Server Response To Content String
                Content = sb.toString();
            } catch (Exception ex) {
                Error = ex.getMessage();

            } finally {
                try {

                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        protected void onPostExecute(Void unused)
        {

            // A fragment that has left its activity (rotated or closed) has lost the dialog's
            // window with it.
            if(getActivity() == null || !isAdded())
                return;
            Dialog.dismiss();
            if (Error == null)
            {

                try {

                    JSONObject jsonResponse;

                    jsonResponse = new JSONObject(Content);
                    // Diocese entries use the keys "dname" and "did", unlike the district entries,
                    // which use "name" and "id".
                    JSONArray json = jsonResponse.optJSONArray("diocese")!= null ?jsonResponse.optJSONArray("diocese"):new JSONArray();


                    dioceses = new ArrayList<diocese>();
                    int size = json.length();
                    // As with districts, the placeholder takes index 0 in both lists, with id "0".
                    mylistdio.add("Select Diocese");
                    diocese dd = new diocese( "Select Diocese", "0");
                    dioceses.add(dd);
                    for(int i=0;i<size;i++){

                        JSONObject object = json.getJSONObject(i);
                        String dname = object.optString("dname").toString();
                        String did= object.optString("did").toString();
                        mylistdio.add(dname);
                        diocese dio = new diocese(dname,did);
                        dioceses.add(dio);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();


                }

            }


        }
    }

    /**
     * Fetches a church list over the same POST transport and, on click, opens churchDetailsPage
     * with the church's details, whereas functioncall's list opens SpecialMassTiming with the id
     * alone.
     */
    private class LongOperationChurch extends AsyncTask<String, Void, Void> {

        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(
                getActivity());
        String data ="";
        int sizeData = 0;

        protected void onPreExecute() {

            // Blocks the screen with a message while the request runs; onPostExecute dismisses it
            // before parsing.
            Dialog.setMessage("Please wait..");
            Dialog.show();
            try {

                data +="&" + URLEncoder.encode("data", "UTF-8") + "=";

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        protected Void doInBackground(String... urls) {

            BufferedReader reader = null;


            // Send data
            try {

                // Defined URL  where to send data
                URL url = new URL(urls[0]);
                // Send POST data request

                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "");
                }

                // Append Server Response To Content String
                Content = sb.toString();
            } catch (Exception ex) {
                Error = ex.getMessage();

            } finally {
                try {

                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        protected void onPostExecute(Void unused)
        {

            Dialog.dismiss();
            if (Error == null)
            {

                try {

                    JSONObject jsonResponse;

                    jsonResponse = new JSONObject(Content);
                    // Unlike functioncall, this parse has no empty-array fallback for a missing
                    // "church" key.
                    JSONArray json = jsonResponse.optJSONArray("church");


                    // Replaced before the adapter so the click listener below reads the same list
                    // the adapter shows.
                    churchs = new ArrayList<Church>();
                    int size = json.length();

                    for(int i=0;i<size;i++){

                        JSONObject object = json.getJSONObject(i);
                        String name = object.optString("churchName").toString();
                        String ID = object.optString("id").toString();
                        String district = object.optString("district").toString();
                        String addres1 = object.optString("addressLine1").toString();
                        String addres2 = object.optString("addressLine2").toString();
                        String city = object.optString("city").toString();
                        String state = object.optString("state").toString();
                        String active = object.optString("active").toString();
                        String zone = object.optString("dname").toString() + " - " + object.optString("description").toString();
                        String img = object.optString("img").toString();
                        String latitude = object.optString("latitude").toString();
                        String longitude = object.optString("longitude").toString();
                        String about = object.optString("about").toString();
                        String email = object.optString("email").toString();
                        String phone = object.optString("phone").toString();
                        String website = object.optString("website").toString();
                        String isverified = object.optString("isverified").toString();
                        String verifydate = object.optString("verifydate").toString();
                        String hastoken = object.optString("has_token").toString();
                        JSONArray timing = object.optJSONArray("timing")!= null ?object.optJSONArray("timing"):new JSONArray();
                        JSONArray churchtiming = object.optJSONArray("churchtiming")!= null ?object.optJSONArray("churchtiming"):new JSONArray();
                        Church church = new Church(name,ID,district,addres1,addres2,city,state,active,zone,latitude,longitude,img,about,true,email,phone,website,isverified,verifydate,timing,churchtiming,hastoken);
                        churchs.add(church);
                    }
                    // The adapter gets the activity's base context and a fresh list, replacing
                    // anything shown before.
                    churchAdapter adapter = new churchAdapter(getActivity().getBaseContext(), R.layout.list_item, churchs);

                    listview.setAdapter(adapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Every detail goes into the extras, so churchDetailsPage can render
                            // without another request.
                            Intent in = new Intent(getActivity(), churchDetailsPage.class);
                            Log.i("chi", "chi");

                            Bundle bu = new Bundle();
                            Church c = churchs.get(position);
                            bu.putString("name", c.getChurchName());
                            bu.putString("addres1", c.getaddressLine1());
                            bu.putString("addres2", c.getaddressLine2());
                            bu.putString("img", c.getimg());
                            bu.putString("id", c.getID());
                            bu.putString("about", c.getChurchAbout());
                            bu.putString("email", c.getEmail());
                            bu.putString("phone", c.getPhone());
                            bu.putString("website", c.getWebsite());
                            bu.putString("latitude", c.getlatitude());
                            bu.putString("longitude", c.getlongitude());
                            bu.putString("isverified", c.getIsverified());
                            bu.putString("verifydate", c.getVerifydate());
                            // The timing arrays travel as JSON text from toString, so the receiver
                            // has to parse them back into arrays.
                            bu.putString("timing", c.getTiming().toString());
                            bu.putString("churchtiming", c.getChurchTiming().toString()); bu.putString("hasToken", c.getHasToken());

                            in.putExtras(bu);

                            startActivity(in);


                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();


                }

            }


        }
    }

}
