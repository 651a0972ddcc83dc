/*
 * Shows four promoted-app slots, each an image with a caption, and fills them from values kept by
 * PrefManager2. Only when none of the four stored icon values is "0" does it set the captions to
 * the stored names, load each icon with Picasso and make each image open its stored store id
 * through GoPlayStore. Otherwise the slots keep their layout defaults and get no click handlers.
 * Every lookup builds a new PrefManager2 from the fragment's context rather than sharing one
 * instance.
 */
package com.raltanor.strobe.flashlight.flash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.PrefManager2;
import com.raltanor.strobe.flashlight.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class FourAppFragment extends Fragment {

    /**
     * The four image slots; slot n pairs with caption textViewn and with the First, Second, Third
     * or Fourth values in PrefManager2.
     */
    ImageView ads1, ads2, ads3, ads4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_four_app, container, false);

        ads1 = (ImageView) view.findViewById(R.id.ad1);
        ads2 = (ImageView) view.findViewById(R.id.ad2);
        ads3 = (ImageView) view.findViewById(R.id.ad3);
        ads4 = (ImageView) view.findViewById(R.id.ad4);

        TextView adsTextone = (TextView) view.findViewById(R.id.textView1);
        TextView adsTexttwo = (TextView) view.findViewById(R.id.textView2);
        TextView adsTextthree = (TextView) view.findViewById(R.id.textView3);
        TextView adsTextfour = (TextView) view.findViewById(R.id.textView4);

        // All four images are given the same Animation object, so they share one start time and
        // play the zoom-in together.
        final Animation zoomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_animation);
        ads2.setAnimation(zoomInAnimation);
        ads1.setAnimation(zoomInAnimation);
        ads3.setAnimation(zoomInAnimation);
        ads4.setAnimation(zoomInAnimation);

        // Only fill the slots once all four promoted app icons are known
        if (!new PrefManager2(getContext()).GetFirstAppIcon().equals("0") && !new PrefManager2(getContext()).GetSecondAppIcon().equals("0") && !new PrefManager2(getContext()).GetThirdAppIcon().equals("0") && !new PrefManager2(getContext()).GetFourthAppIcon().equals("0")) {


            // Names are read only inside this branch, so while any icon is still "0" the captions
            // keep whatever text the layout gives them.
            adsTextone.setText(new PrefManager2(getContext()).GetFirstAppName());
            adsTexttwo.setText(new PrefManager2(getContext()).GetSecondAppName());
            adsTextthree.setText(new PrefManager2(getContext()).GetThirdAppName());
            adsTextfour.setText(new PrefManager2(getContext()).GetFourthAppName());


            // Each handler reads the store id at tap time, so an id changed in PrefManager2 after
            // the view is built is still used.
            ads1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GoPlayStore(new PrefManager2(getContext()).GetFirstAppStoreLinks());
                }
            });
            ads2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GoPlayStore(new PrefManager2(getContext()).GetSecondAppStoreLinks());
                }
            });

            ads3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoPlayStore(new PrefManager2(getContext()).GetThirdAppStoreLinks());
                }
            });

            ads4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoPlayStore(new PrefManager2(getContext()).GetFourthAppStoreLinks());
                }
            });
            // The first two loads pass Callbacks with empty bodies, so success and failure end the
            // same way as the plain into() calls for slots 3 and 4.
            Picasso.with(getContext()).load(new PrefManager2(getContext()).GetFirstAppIcon()).into(ads1, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });

            Picasso.with(getContext()).load(new PrefManager2(getContext()).GetSecondAppIcon()).into(ads2, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
            Picasso.with(getContext()).load(new PrefManager2(getContext()).GetThirdAppIcon()).into(ads3);
            Picasso.with(getContext()).load(new PrefManager2(getContext()).GetFourthAppIcon()).into(ads4);
        }


        return view;
    }

    /**
     * Appends AppID to the details-page URL without encoding; for example an id of com.example.app
     * becomes the query value id=com.example.app, and whatever app handles that URL opens it in a
     * new task.
     */
    public void GoPlayStore(String AppID) {

        Log.d("AppID", AppID);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppID));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

    }

}
