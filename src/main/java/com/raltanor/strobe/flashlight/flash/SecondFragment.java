/*
 * Menu fragment with six tappable rows: five open a light-mode activity and one opens a developer
 * page on the Play Store. onCreateView starts Crashlytics, finds the six rows and registers the
 * fragment itself as their shared click listener. onClick then chooses the action from the tapped
 * row's view id.
 */
package com.raltanor.strobe.flashlight.flash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.flashactivities.CandleActivity;
import com.raltanor.strobe.flashlight.flashactivities.DlightActivity;
import com.raltanor.strobe.flashlight.flashactivities.LEDActivity;
import com.raltanor.strobe.flashlight.flashactivities.ScreenActivity;
import com.raltanor.strobe.flashlight.flashactivities.SignalActivity;

import io.fabric.sdk.android.Fabric;

public class SecondFragment extends Fragment implements View.OnClickListener {
    /**
     * Indexes 0 to 5 follow the findViewById order below; the array is used only to attach
     * listeners.
     */
    LinearLayout[] linearLayout;
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Crashlytics is set up again each time the view is created.
        Fabric.with(getContext(), new Crashlytics());
        v = inflater.inflate(R.layout.fragment_second, container, false);

        linearLayout = new LinearLayout[6];
        linearLayout[0] = (LinearLayout) v.findViewById(R.id.linearcandleone);
        linearLayout[1] = (LinearLayout) v.findViewById(R.id.linearledsecond);
        linearLayout[2] = (LinearLayout) v.findViewById(R.id.lineardthree);
        linearLayout[3] = (LinearLayout) v.findViewById(R.id.linearmorefour);
        linearLayout[4] = (LinearLayout) v.findViewById(R.id.linearsignalone);
        linearLayout[5] = (LinearLayout) v.findViewById(R.id.linearscreensix);

        linearLayout[0].setOnClickListener(this);
        linearLayout[1].setOnClickListener(this);
        linearLayout[2].setOnClickListener(this);
        linearLayout[3].setOnClickListener(this);
        linearLayout[4].setOnClickListener(this);
        linearLayout[5].setOnClickListener(this);
        return v;

    }

    /**
     * Each row's view id is compared against the six row ids in separate if statements; since a
     * view has one id, at most one branch runs, and an unknown id does nothing. The intents are
     * built with the application context.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.linearsignalone) {
            startActivity(new Intent(getActivity().getApplicationContext(), SignalActivity.class));
        }
        if (v.getId() == R.id.linearscreensix) {
            startActivity(new Intent(getActivity().getApplicationContext(), ScreenActivity.class));
        }
        if (v.getId() == R.id.linearcandleone) {
            startActivity(new Intent(getActivity().getApplicationContext(), CandleActivity.class));
        }
        if (v.getId() == R.id.linearledsecond) {
            startActivity(new Intent(getActivity().getApplicationContext(), LEDActivity.class));
        }
        if (v.getId() == R.id.lineardthree) {
            startActivity(new Intent(getActivity().getApplicationContext(), DlightActivity.class));
        }
        if (v.getId() == R.id.linearmorefour) {
            // This row opens a web page through openStoreLink rather than an activity of this app.
            openStoreLink("https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en");
        }
    }


    /**
     * Takes any URI string, not only store links, and views it with ACTION_VIEW.
     */
    public void openStoreLink(String link) {
        // With no app for the link, the catch offers the system chooser, which says so.
        try {
            Uri uri = Uri.parse(link);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse(link);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(Intent.createChooser(goToMarket, null));
        }
    }
}
