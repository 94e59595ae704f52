package app.json

import com.jalvolin.domain.FetchResult
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.Call
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class FetchResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A raw return type fails here with an exception instead of letting another factory try.
        check(returnType is ParameterizedType) { "$returnType must be parameterized. Raw types are not supported" }

        // The full return type which is used for the Call instance we wrap
        val callType = getParameterUpperBound(0, returnType)

        // This MUST be a FetchResult object otherwise we don't know what to do with it
        val fetchResult = getRawType(callType)
        // Returning null lets Retrofit ask the next factory, so non-FetchResult types are left
        // alone.
        if (fetchResult != FetchResult::class.java) {
            return null
        }

        check(callType is ParameterizedType) { "$callType must be parameterized. Raw types are not supported" }

        // The PAYLOAD object which is being wrapped by Fetch result
        val actualType = getParameterUpperBound(0, callType)

        // This MUST return a Call object. Otherwise, we don't know what to do with it
        val callClass = getRawType(returnType)
        // For Call<FetchResult<User>>, actualType is User. Any other outer type returns null.
        return if (callClass == Call::class.java) {
            FetchCallAdapter(actualType)
        } else {
            null
        }
    }
}
