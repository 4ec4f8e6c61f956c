package com.google.android.gms.security;

// Stand-in for Play services' ProviderInstaller (Play services cannot run in this host): only the
// member this app calls. There is no newer provider to install here, so the platform's security
// providers stay as they are.

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
