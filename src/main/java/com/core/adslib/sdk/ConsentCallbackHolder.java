/*
 * Packs four untyped values into one object that can be handed either to the consent manager as a
 * completion listener or to the SQLite store as a database function. Each interface method casts
 * the fields to the types it needs. Calling the method that does not match how the holder was
 * built therefore fails with a ClassCastException.
 */
package com.core.adslib.sdk;

import consent.FormError;

import model.InfoBinding;

import persistence.DatabaseFunction;
import persistence.SqliteStore;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.core.adslib.sdk.openbeta.GoogleMobileAdsConsentManager;

import java.util.Map;

/**
 * Shared callback holder: serves either as a consent listener or as a database query
 * function, depending on the four values it was built with.
 */
public final class ConsentCallbackHolder implements GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener, DatabaseFunction {
    public final Object activity;
    public final Object application;
    public final Object listener;
    public final Object manager;

    public ConsentCallbackHolder(Object manager, Object application, Object activity, Object listener) {
        this.manager = manager;
        this.application = application;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final Object apply(Object obj) {
        // Reads the fields as store, SQL text, map and binding. No bind arguments are passed, so
        // the SQL must be complete as written. The open cursor goes to withCursor together with a
        // CursorCallbackHolder built from the same store, map and binding.
        SqliteStore store = (SqliteStore) this.manager;
        String query = (String) this.application;
        Map map = (Map) this.activity;
        InfoBinding infoBinding = (InfoBinding) this.listener;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        return SqliteStore.withCursor(database.rawQuery(query, new String[0]), new CursorCallbackHolder(store, map, infoBinding, 8));
    }

    @Override
    public final void consentGatheringComplete(FormError formError) {
        // The same fields are read here as manager, application, activity and listener, and they
        // are forwarded with the form error to GDPRConsentManager.onConsentGathered.
        GDPRConsentManager.onConsentGathered((GDPRConsentManager) this.manager, (Application) this.application, (Activity) this.activity, (GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) this.listener, formError);
    }
}
