/*
 * Fixes this builder as its own self type for BaseRequestBuilder, adding no members.
 */
package app.image.request;

public final class RequestBuilder<TranscodeType>
        extends BaseRequestBuilder<RequestBuilder<TranscodeType>, TranscodeType> {
}
