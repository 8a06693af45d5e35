/*
 * Declares, as an abstract ComponentCallbacks2 type, the public method signatures of
 * android.content.ContentProvider, and every one of them throws a RuntimeException with the
 * message "Unsupported yet". No field is held and no method calls another, so there is no shared
 * state or call order to respect. Working behaviour comes only from a subclass overriding the
 * members it needs. The class does not extend ContentProvider, so its instances are not providers;
 * ContentProvider.PipeDataWriter and ContentProvider.CallingIdentity are used only as parameter
 * and return types.
 */
package com.oplus.navi.provider;

import android.content.ComponentCallbacks2;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.PathPermission;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;

public abstract class GenStubContentProvider implements ComponentCallbacks2 {
    /**
     * Setup and permission members share no field, so a permission passed to a setter is never
     * stored or returned by a getter; each call throws on its own.
     */
    public void attachInfo(Context context, ProviderInfo info) {
        throw new RuntimeException("Unsupported yet");
    }

    public void setPathPermissions(PathPermission[] permissions) {
        throw new RuntimeException("Unsupported yet");
    }

    public void setReadPermission(String permission) {
        throw new RuntimeException("Unsupported yet");
    }

    public void setWritePermission(String permission) {
        throw new RuntimeException("Unsupported yet");
    }

    public String getReadPermission() {
        throw new RuntimeException("Unsupported yet");
    }

    public String getWritePermission() {
        throw new RuntimeException("Unsupported yet");
    }

    public PathPermission[] getPathPermissions() {
        throw new RuntimeException("Unsupported yet");
    }

    public void onCallingPackageChanged() {
        throw new RuntimeException("Unsupported yet");
    }

    public void shutdown() {
        throw new RuntimeException("Unsupported yet");
    }

    public boolean isTemporary() {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * The descriptor and writer are never written to before the throw, so a caller gets no partial
     * output.
     */
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * Calling-package, attribution-tag and context lookups are plain accessors here, with nothing
     * cached between calls.
     */
    public String getCallingPackage() {
        throw new RuntimeException("Unsupported yet");
    }

    public String getCallingAttributionTag() {
        throw new RuntimeException("Unsupported yet");
    }

    public Context requireContext() {
        throw new RuntimeException("Unsupported yet");
    }

    public String getCallingPackageUnchecked() {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * These three overrides are the only members the interface requires; if an instance is
     * registered for component callbacks, each configuration or memory event reaching it throws
     * unless a subclass overrides the method.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        throw new RuntimeException("Unsupported yet");
    }

    @Override
    public void onLowMemory() {
        throw new RuntimeException("Unsupported yet");
    }

    @Override
    public void onTrimMemory(int level) {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * This query takes its selection, sort and paging in a Bundle; the overload at the end takes
     * them as separate strings.
     */
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        throw new RuntimeException("Unsupported yet");
    }

    public String[] getStreamTypes(Uri uri, String mimeTypeFilter) {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * FileNotFoundException is declared but never raised, because the thrown RuntimeException is
     * unchecked; the declaration still lets overriding subclasses throw it and makes callers
     * handle it.
     */
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * The type parameter ties args to the PipeDataWriter that would receive it, so both must agree
     * on T.
     */
    public <T> ParcelFileDescriptor openPipeHelper(Uri uri, String mimeType, Bundle opts, T args, ContentProvider.PipeDataWriter<T> func) throws FileNotFoundException {
        throw new RuntimeException("Unsupported yet");
    }

    public ParcelFileDescriptor openFileHelper(Uri uri, String mode) throws FileNotFoundException {
        throw new RuntimeException("Unsupported yet");
    }

    public boolean refresh(Uri uri, Bundle args, CancellationSignal cancellationSignal) {
        throw new RuntimeException("Unsupported yet");
    }

    public Uri canonicalize(Uri uri) {
        throw new RuntimeException("Unsupported yet");
    }

    public Uri uncanonicalize(Uri uri) {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * Insert, bulk insert, update and delete all throw before touching their values, so no partial
     * write can happen.
     */
    public Uri insert(Uri uri, ContentValues values, Bundle extras) {
        throw new RuntimeException("Unsupported yet");
    }

    public int bulkInsert(Uri uri, ContentValues[] values) {
        throw new RuntimeException("Unsupported yet");
    }

    public int update(Uri uri, ContentValues values, Bundle extras) {
        throw new RuntimeException("Unsupported yet");
    }

    public int delete(Uri uri, Bundle extras) {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * The authority-taking applyBatch and the one without it are separate overloads, and a
     * subclass must override each one it wants callable.
     */
    public ContentProviderResult[] applyBatch(String authority, ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        throw new RuntimeException("Unsupported yet");
    }

    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * Two call overloads exist, with and without the authority, and neither forwards to the other.
     */
    public Bundle call(String authority, String method, String arg, Bundle extras) {
        throw new RuntimeException("Unsupported yet");
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        throw new RuntimeException("Unsupported yet");
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        throw new RuntimeException("Unsupported yet");
    }

    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts, CancellationSignal signal) throws FileNotFoundException {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * clearCallingIdentity and restoreCallingIdentity form a pair, so a subclass overriding one
     * would normally override both.
     */
    public ContentProvider.CallingIdentity clearCallingIdentity() {
        throw new RuntimeException("Unsupported yet");
    }

    public void restoreCallingIdentity(ContentProvider.CallingIdentity identity) {
        throw new RuntimeException("Unsupported yet");
    }

    public Bundle call(String method, String arg, Bundle extras) {
        throw new RuntimeException("Unsupported yet");
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        throw new RuntimeException("Unsupported yet");
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        throw new RuntimeException("Unsupported yet");
    }

    /**
     * Selection-string query overload; like the Bundle form, it ignores the cancellation signal.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        throw new RuntimeException("Unsupported yet");
    }
}
