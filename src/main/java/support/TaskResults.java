/* Settles a task: the result if the Status is a success, else an ApiException of it. */
package support;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import async.CompletionSource;

public final class TaskResults {
    public static <T> void setResultOrException(Status status, T result, CompletionSource<T> source) {
        if (status.isSuccess()) source.setResult(result);
        else source.setException(new ApiException(status));
    }
}
