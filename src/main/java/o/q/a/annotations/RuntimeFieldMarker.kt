/*
 * A field marker kept at runtime so that reflection-based Gson filtering can detect it.
 */
package o.q.a.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class RuntimeFieldMarker
