/*
 * Shows the main menu. onCreateView initialises Crashlytics, inflates fragment_first and registers
 * the fragment as click listener on six rows. onClick turns the clicked row's id into an activity
 * launch or a store page. The row array is only used for wiring; dispatch goes by view id, so row
 * order does not matter.
 */
package com.raltanor.strobe.flashlight.flash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.raltanor.strobe.flashlight.CompassActivity;
import com.raltanor.strobe.flashlight.NightClock;
import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.flashactivities.AmbulanceActivity;
import com.raltanor.strobe.flashlight.flashactivities.BulbActivity;
import com.raltanor.strobe.flashlight.flashactivities.PoliceActivity;

import io.fabric.sdk.android.Fabric;

public class FirstFragment extends Fragment implements View.OnClickListener {

    View v;
    LinearLayout[] linearLayout;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, not once per app.
        Fabric.with(getContext(), new Crashlytics());
        v = inflater.inflate(R.layout.fragment_first, container, false);
        // Each row id must exist in fragment_first; a missing one leaves a null slot and
        // setOnClickListener throws.
        linearLayout = new LinearLayout[6];
        linearLayout[0] = (LinearLayout) v.findViewById(R.id.NewsChannel);
        linearLayout[1] = (LinearLayout) v.findViewById(R.id.linearpolicetwo);
        linearLayout[2] = (LinearLayout) v.findViewById(R.id.linearambthree);
        linearLayout[3] = (LinearLayout) v.findViewById(R.id.linearbulbfour);
        linearLayout[4] = (LinearLayout) v.findViewById(R.id.linearratefive);
        linearLayout[5] = (LinearLayout) v.findViewById(R.id.TrendingVideos);
        linearLayout[0].setOnClickListener(this);
        linearLayout[1].setOnClickListener(this);
        linearLayout[2].setOnClickListener(this);
        linearLayout[3].setOnClickListener(this);
        linearLayout[4].setOnClickListener(this);
        linearLayout[5].setOnClickListener(this);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.NewsChannel) {
            // Intents are built with the application context but started through the fragment, so
            // the fragment must be attached; getActivity() is null otherwise.
            startActivity(new Intent(getActivity().getApplicationContext(), CompassActivity.class));
        }
        if (view.getId() == R.id.linearpolicetwo) {
            startActivity(new Intent(getActivity().getApplicationContext(), PoliceActivity.class));
        }
        if (view.getId() == R.id.linearambthree) {
            try {
                // Only this launch catches every exception; a failure opening this screen is
                // logged.
                startActivity(new Intent(getActivity().getApplicationContext(), AmbulanceActivity.class));
            }catch (Exception e){
                Log.e("FirstFragment", "Ambulance screen not opened", e);
            }
        }
        if (view.getId() == R.id.linearbulbfour) {
            startActivity(new Intent(getActivity().getApplicationContext(), BulbActivity.class));
        }
        if (view.getId() == R.id.linearratefive) {
            // Opens this app's own store page, the same page ClickListning opens from two of its
            // rows.
            openStoreLink("https://play.google.com/store/apps/details?id=com.raltanor.strobe.flashlight&hl=en");
        }
        if (view.getId() == R.id.TrendingVideos) {
            startActivity(new Intent(getActivity().getApplicationContext(), NightClock.class));
        }
    }
    /**
     * Same as in ClickListning: with no app for the link, the catch offers the system chooser,
     * which says so.
     */
    public void openStoreLink(String link) {
        try {
            Uri uri = Uri.parse(link);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // Fragment.startActivity throws IllegalStateException when the fragment is not
            // attached; the catch covers only a missing handler.
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse(link);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(Intent.createChooser(goToMarket, null));
        }
    }

}
