/*
 * Implements ProgressRequestBody.ProgressListener with an empty body and holds the function it is
 * given.
 */
package upload.progress

class EmitterProgressListener(val continuation: Function1<*, *>) : ProgressRequestBody.ProgressListener {}
