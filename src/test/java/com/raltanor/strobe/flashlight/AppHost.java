package com.raltanor.strobe.flashlight;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of Android's service manager, which Robolectric leaves out: creates and starts a
 * service, and hands its binder to whoever binds it.
 */
public final class AppHost {

    private AppHost() {
    }

    public static <T extends Service> T runService(Class<T> serviceClass) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<T> controller = Robolectric.buildService(serviceClass).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass),
                controller.get().onBind(new Intent(app, serviceClass)));
        return controller.startCommand(0, 1).get();
    }
}
