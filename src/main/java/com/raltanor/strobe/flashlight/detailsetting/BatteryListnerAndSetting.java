/*
 * Switches the flash off and warns the user when the battery falls to the saved threshold. The
 * constructor binds to MyService, and the connection callbacks keep or drop the service instance.
 * The battery receiver, registered for ACTION_BATTERY_CHANGED through registerreciver, compares
 * each reported level with "batteryalert" whenever "autolowbattery" is 1. A flag lets the warning
 * dialog appear once per drop and rearms it when the level climbs back above the threshold.
 */
package com.raltanor.strobe.flashlight.detailsetting;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.flash.MyService;
import com.raltanor.strobe.flashlight.flash.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public class BatteryListnerAndSetting {
    SharedPreferences pref;
    MyService mServer;
    boolean mBounded;
ServiceConnection mConnection = new ServiceConnection() {

    public void onServiceDisconnected(ComponentName name) {
        mBounded=false;
        mServer=null;
    }

    // mServer stays null until this runs, so a battery broadcast arriving before the bind
    // completes cannot switch the flash off; a later broadcast does.
    public void onServiceConnected(ComponentName name, IBinder service) {
        mBounded=true;
        MyService.LocalBinder mLocalBinder = (MyService.LocalBinder)service;
        mServer = mLocalBinder.getServerInstance();
    }
};

    /**
     * BIND_AUTO_CREATE creates the service if needed, so mServer is filled in once the bind
     * completes.
     */
    public BatteryListnerAndSetting(Context context, SharedPreferences pref) {
        this.pref = pref;
        Intent mIntent = new Intent(context, MyService.class);
        context.bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
    }




    /**
     * 0 means the dialog may be shown; 1 means it has already been shown for the current low
     * stretch.
     */
    int onlyoncecome=0;

    public  BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        public void onReceive(final Context context, Intent intent) {
            // A missing level extra reads as 0, which is at or below any stored threshold.
            int level = intent.getIntExtra("level", 0);
            if(pref.getInt("autolowbattery",0)==1) {
                // Example with threshold 15: level 12 calls the service and, once, shows the
                // dialog, and level 20 rearms it. With no saved threshold, the default 0 matches
                // only level 0.
                if (pref.getInt("batteryalert", 0) >= level) {
                    if (mServer != null) {
                        mServer.callfromoutsidepakageforaction(0);
                    }
                    if(onlyoncecome==0) {
                        final SweetAlertDialog alert = new SweetAlertDialog(context,SweetAlertDialog.CUSTOM_IMAGE_TYPE);

                        // The system alert window type lets the dialog appear from a receiver
                        // context that has no activity window.
                        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        alert.setTitleText("Battery Low!").setContentText("Insufficient Battery for Flash Light !")
                                .setCustomImage(R.drawable.batterylow).show();
                        onlyoncecome=1;
                        alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                final Intent intent = new Intent(context.getApplicationContext(), SettingActivity.class);
                                // The new task flag is needed because the start comes from a
                                // context that may not be an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                sweetAlertDialog.dismiss();
                            }
                        });
                    }
                } else if (pref.getInt("batteryalert", 0) < level) {
                    onlyoncecome = 0;
                }
            }
        }
    };
    /**
     * Tracks whether the receiver is registered, so repeated register or unregister calls do
     * nothing.
     */
    List<BroadcastReceiver> receivers = new ArrayList<>();
    public void registerreciver(Context context){
        if(!receivers.contains(mBatInfoReceiver))
        {
            context.registerReceiver(this.mBatInfoReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            receivers.add(mBatInfoReceiver);
        }

    }
    public void unregisterreciver(Context context){

        if(receivers.contains(mBatInfoReceiver))
        {

            context.unregisterReceiver(this.mBatInfoReceiver);
            receivers.clear();
        }
    }
}
