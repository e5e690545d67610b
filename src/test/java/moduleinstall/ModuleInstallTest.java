/* Tests of ItemSet, ModuleInstallCallbackStub and ModuleInstallClient. */
package moduleinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import api.FeatureProvider;

import async.CompletionSource;

import config.ClientConfig;

import features.FeatureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import responses.AvailabilityResponse;
import responses.InstallResponse;

import support.ParcelWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs under Robolectric, so the Parcel, Binder, Looper and bindService calls below go to the
 * framework's simulated versions.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleInstallTest {
    /**
     * Turns a set into text such as "a1 b2", each entry's name then version, joined by single
     * spaces, so a test can check order and content with one string compare.
     */
    private static String features(ItemSet set) {
        return ((List<FeatureInfo>) set.items).stream().map(f -> f.name + f.getVersion()).collect(Collectors.joining(" "));
    }

    /** A callback call's data: the interface token, then the status and the response. */
    private static Parcel call(Status status, Parcelable response) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
        // writeTypedObject writes a presence marker before the object, so a null response (as in
        // the unknown-code test) still gives a well-formed call.
        data.writeTypedObject(status, 0);
        data.writeTypedObject(response, 0);
        return data;
    }

    @Test
    public void combineSortsByNameThenVersionAndDropsDuplicates() {
        FeatureProvider first = () -> new FeatureInfo[]{new FeatureInfo("b", 1), new FeatureInfo("a", 2)};
        FeatureProvider second = () -> new FeatureInfo[]{new FeatureInfo("a", 1), new FeatureInfo("b", 1)};
        // The providers give b1, a2 and a1, b1; merged and sorted by name then version that is a1,
        // a2, b1, b1, and the second b1 is dropped.
        assertEquals("a1 a2 b1", features(ItemSet.combine(List.of(first, second), true)));
    }

    @Test
    public void parcelRoundTripSkipsUnknownFieldAndRefusesWrongHeader() {
        // The items are given out of order, b3 before a1, so the round trip can show that reading
        // keeps the written order and does not sort.
        ItemSet set = new ItemSet(new ArrayList<>(List.of(new FeatureInfo("b", 3), new FeatureInfo("a", 1))), true, "label", null);
        Parcel parcel = Parcel.obtain();
        set.writeToParcel(parcel, 0);
        // an extra field 9, which the object header is widened over
        ParcelWriter.writeString(parcel, 9, "unknown");
        ParcelWriter.finishObject(parcel, 8);
        parcel.setDataPosition(0);
        // The reader must skip field 9, which it does not know, and still fill the known fields.
        ItemSet back = ItemSet.CREATOR.createFromParcel(parcel);
        assertEquals("b3 a1", features(back));
        assertTrue(back.flag);
        assertEquals("label", back.label);
        assertNull(back.detail);

        parcel.setDataPosition(0);
        // Overwrites the object's first header int with 0xFFFF0001, which is not the header the
        // reader expects, so createFromParcel must throw.
        parcel.writeInt(0xFFFF0000 | 1);
        parcel.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> ItemSet.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void callbackStubSettlesTheTaskFromCodes1And2() throws Exception {
        CompletionSource<AvailabilityResponse> availability = new CompletionSource<>();
        // Code 1 on a stub of kind 0 delivers the availability response; transact returns true
        // when the stub handles the code.
        assertTrue(new ModuleInstallCallbackStub(availability, 0).transact(1, call(Status.RESULT_SUCCESS, new AvailabilityResponse(true)), null, 0));
        assertTrue(availability.task.getResult().available);

        CompletionSource<InstallResponse> install = new CompletionSource<>();
        assertTrue(new ModuleInstallCallbackStub(install, 1).transact(2, call(Status.RESULT_INTERNAL_ERROR, new InstallResponse(7)), null, 0));
        // A failed status completes the task with an ApiException that carries the same status
        // code, rather than a result built from the response.
        assertEquals(Status.RESULT_INTERNAL_ERROR.getStatusCode(), ((ApiException) install.task.getException()).getStatusCode());
    }

    @Test
    public void callbackStubRefusesTheOtherKindAndIgnoresUnknownCodes() throws Exception {
        ModuleInstallCallbackStub installStub = new ModuleInstallCallbackStub(new CompletionSource<>(), 1);
        // the binder hands a call's exception back in the reply
        Parcel reply = Parcel.obtain();
        // Code 1 on a stub of kind 1 throws; since a reply parcel is given, the exception lands
        // there and readException throws it again.
        installStub.transact(1, call(Status.RESULT_SUCCESS, new AvailabilityResponse(true)), reply, 0);
        assertThrows(UnsupportedOperationException.class, reply::readException);
        // An unknown code is not handled, so transact returns false.
        assertFalse(installStub.transact(5, call(Status.RESULT_SUCCESS, null), null, 0));
    }

    @Test
    public void clientConnectsAndKeepsTheServiceAsProxy() {
        Application app = RuntimeEnvironment.getApplication();
        Binder binder = new Binder();
        // Makes a bind to this component connect to the given binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "ModuleInstallService"), binder);
        // An array so the lambda can set the flag.
        boolean[] connected = {false};
        ModuleInstallClient client = new ModuleInstallClient(app, Looper.getMainLooper(), 0, new ClientConfig(), () -> connected[0] = true, () -> {}, 0);
        client.connect();
        // The connection callback is posted to the main looper and runs only when the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
        // The client wraps the bound binder in a ModuleInstallProxy, whose asBinder returns that
        // same instance.
        assertSame(binder, ((ModuleInstallProxy) client.service).asBinder());
    }
}
