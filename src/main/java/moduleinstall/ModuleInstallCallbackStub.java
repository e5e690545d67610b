/*
 * Receives results from the remote service over binder and passes them to a CompletionSource.
 * dispatchTransaction unpacks each call by code: code 1 reads a Status and an
 * AvailabilityResponse, and code 2 reads a Status and an InstallResponse. It then checks that no
 * data is left and calls the matching handler. Each stub serves one request type, chosen by kind,
 * so a result of the other type throws UnsupportedOperationException. Codes 3 and 4 read their
 * arguments and then throw, and other codes return false.
 */
package moduleinstall;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import async.CompletionSource;

import binder.StubBase;

import marshal.ParcelCodec;

import responses.AvailabilityResponse;
import responses.InstallResponse;
import responses.IntentResponse;

import support.TaskResults;

/** Callback binder; kind 0 handles availability results, kind 1 install results. */
public final class ModuleInstallCallbackStub extends StubBase implements ModuleInstallCallbacks {
    public final int kind;
    public final CompletionSource completionSource;

    public ModuleInstallCallbackStub(CompletionSource completionSource, int kind) {
        super(1, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
        this.kind = kind;
        this.completionSource = completionSource;
    }

    @Override
    public void onAvailability(Status status, AvailabilityResponse availabilityResponse) {
        switch (this.kind) {
            case 0:
                // Status, response and completionSource are handed to TaskResults, which settles
                // the pending task from them.
                TaskResults.setResultOrException(status, availabilityResponse, this.completionSource);
                break;
            default:
                // A stub built for install results rejects availability results.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onInstall(Status status, InstallResponse installResponse) {
        switch (this.kind) {
            case 1:
                TaskResults.setResultOrException(status, installResponse, this.completionSource);
                break;
            default:
                // A stub built for availability results rejects install results.
                throw new UnsupportedOperationException();
        }
    }

    // transaction 1: availability, 2: install, 3 and 4: not supported
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel reply) {
        AvailabilityResponse availabilityResponse;
        // Code 1 skips every nested branch and reaches the availability block at the bottom.
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                    // The arguments are still read before the unsupported error is thrown.
                    ParcelCodec.readTyped(parcel, IntentResponse.CREATOR);
                    ParcelCodec.enforceNoDataAvail(parcel);
                    throw new UnsupportedOperationException();
                } else if (i != 4) {
                    // false reports the code as not handled by this stub.
                    return false;
                } else {
                    Status status2 = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                    ParcelCodec.enforceNoDataAvail(parcel);
                    throw new UnsupportedOperationException();
                }
            } else {
                Status status3 = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                InstallResponse installResponse = (InstallResponse) ParcelCodec.readTyped(parcel, InstallResponse.CREATOR);
                ParcelCodec.enforceNoDataAvail(parcel);
                onInstall(status3, installResponse);
                return true;
            }
        }
        Status status4 = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
        availabilityResponse = (AvailabilityResponse) ParcelCodec.readTyped(parcel, AvailabilityResponse.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        onAvailability(status4, availabilityResponse);
        return true;
    }
}
