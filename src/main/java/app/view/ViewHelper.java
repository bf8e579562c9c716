/*
 * Gathers unrelated static helpers that concatenate values into strings, write Android and Koin
 * log lines, fill maps, sets and security provider tables, and apply resource colors, drawables
 * and text to views. Kotlin Intrinsics null checks run first wherever they appear, and each takes
 * a string argument that names the checked value in the failure message. The class has no fields,
 * so calls share no state through it. Many helpers append to a StringBuilder owned by the caller
 * and return its whole contents, so that builder keeps everything that was appended.
 */
package app.view;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AdjustEventTracker;
import app.auth.model.LoginResponse;

import com.adjust.sdk.AdjustEvent;
import com.zenronix.zenronix.orderdetails.view.PartOrderDetailsActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.text.Regex;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;

import o.j.a.d.e.q.ChatHelpers;
import com.google.gson.JsonObject;
import kotlin.collections.ArraysKt;
import kotlin.jvm.JvmClassMappingKt;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.symmetric.AES;
import org.xmlpull.v1.XmlPullParser;

import org.koin.core.logger.Logger;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;

/**
 * The class declares no fields or instance methods, so an instance adds nothing over calling the
 * static methods directly.
 */
public class ViewHelper {
      /**
       * Returns the full text of the caller's builder, not just the two inputs: with sb holding
       * "a", appendTwo(sb, "b", "c") returns "abc" and sb still holds "abc". A null string is
       * appended as "null".
       */
      public static String appendTwo(StringBuilder sb, String str, String str2) {
            sb.append(str);
            sb.append(str2);
            return sb.toString();
      }

      public static String appendThree(StringBuilder sb, String str, String str2, String str3) {
            sb.append(str);
            sb.append(str2);
            sb.append(str3);
            return sb.toString();
      }

      /**
       * The identifier is appended through its toString, followed by str.
       */
      public static String appendIdentifier(StringBuilder sb, DERObjectIdentifier identifier, String str) {
            sb.append(identifier);
            sb.append(str);
            return sb.toString();
      }

      /**
       * Appends the Koin full name of kClass, then the single character ch.
       */
      public static String appendLabelAndChar(KClass kClass, StringBuilder sb, char ch) {
            sb.append(KClassExtKt.getFullName(kClass));
            sb.append(ch);
            return sb.toString();
      }

      /**
       * Appends the element count as decimal digits after whatever sb already held.
       */
      public static String appendSequenceSize(ASN1Sequence aSN1Sequence, StringBuilder sb) {
            sb.append(aSN1Sequence.size());
            return sb.toString();
      }

      public static String appendTagNumber(ASN1TaggedObject aSN1TaggedObject, StringBuilder sb) {
            sb.append(aSN1TaggedObject.getTagNo());
            return sb.toString();
      }

      public static String appendParametersClassName(CipherParameters cipherParameters, StringBuilder sb) {
            sb.append(cipherParameters.getClass().getName());
            return sb.toString();
      }

      public static String appendPositionDescription(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
            sb.append(xmlPullParser.getPositionDescription());
            sb.append(str);
            return sb.toString();
      }

      /**
       * Uses int arithmetic from left to right: (7 * 3) / 2 + 1 is 21 / 2 = 10 after truncation
       * toward zero, plus 1 gives 11. An i3 of zero throws ArithmeticException, and a product that
       * overflows wraps before the division.
       */
      public static int multiplyDivideAdd(int i, int i2, int i3, int i4) {
            return ((i * i2) / i3) + i4;
      }

      /**
       * Arrays.copyOf pads with nulls when length exceeds objArr.length, so specifiers beyond the
       * real values print "null"; a negative length throws NegativeArraySizeException. str2 is the
       * text used in the message if the check fails.
       */
      public static String formatNotNull(Object[] objArr, int length, String str, String str2) {
            String format = String.format(str, Arrays.copyOf(objArr, length));
            Intrinsics.checkNotNullExpressionValue(format, str2);
            return format;
      }

      public static StringBuilder builderWithChar(char ch) {
            return new StringBuilder().append(ch);
      }

      /**
       * capacity only sizes the initial buffer; the builder grows past it, so a wrong capacity
       * changes allocation, not the result.
       */
      public static StringBuilder builderWithCapacity(int capacity, String str, String str2, String str3, String str4) {
            return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4);
      }

      public static StringBuilder newBuilderFromString(String str) {
            return new StringBuilder().append(str);
      }

      public static StringBuilder builderWithStringIntString(String str, int i, String str2) {
            return new StringBuilder().append(str).append(i).append(str2);
      }

      public static StringBuilder builderWithStringIntStringIntString(String str, int i, String str2, int i2, String str3) {
            return new StringBuilder().append(str).append(i).append(str2).append(i2).append(str3);
      }

      public static StringBuilder builderWithTwoStrings(String str, String str2) {
            return new StringBuilder().append(str).append(str2);
      }

      /**
       * Logs str2 at debug level under tag str before creating the builder, so the log line is
       * written even if the returned builder is discarded.
       */
      public static StringBuilder logAndStartBuilder(String str, String str2, String str3) {
            Log.d(str, str2);
            return new StringBuilder().append(str3);
      }

      public static StringBuilder builderWithThreeStrings(String str, String str2, String str3) {
            return new StringBuilder().append(str).append(str2).append(str3);
      }

      public static StringBuilder builderWithType(String str, KotlinTypeMarker value, String str2) {
            return new StringBuilder().append(str).append(value).append(str2);
      }

      /**
       * String.valueOf turns a null str into "null", so lengthPlus(null, 2) returns 6 instead of
       * throwing.
       */
      public static int lengthPlus(String str, int i) {
            return String.valueOf(str).length() + i;
      }

      /**
       * After this call sb holds its prior text plus the identifier, and that combined text
       * becomes the provider key mapped to str. The builder returned is a new one that starts with
       * str2.
       */
      public static StringBuilder registerIdentifierAndStartBuilder(StringBuilder sb, ASN1ObjectIdentifier aSN1ObjectIdentifier, BouncyCastleProvider bouncyCastleProvider, String str, String str2) {
            sb.append((Object) aSN1ObjectIdentifier);
            bouncyCastleProvider.put(sb.toString(), str);
            return new StringBuilder().append(str2);
      }

      /**
       * Works like registerIdentifierAndStartBuilder, but stores the key in the given mappings
       * table instead of a provider.
       */
      public static StringBuilder mapIdentifierAndStartBuilder(StringBuilder sb, ASN1ObjectIdentifier aSN1ObjectIdentifier, AES.Mappings mappings, String str, String str2) {
            sb.append((Object) aSN1ObjectIdentifier);
            mappings.put(sb.toString(), str);
            return new StringBuilder().append(str2);
      }

      /**
       * The two puts run in order, so if str3 equals str, str4 replaces str2. The returned builder
       * is empty.
       */
      public static StringBuilder putTwoAndStartBuilder(BouncyCastleProvider bouncyCastleProvider, String str, String str2, String str3, String str4) {
            bouncyCastleProvider.put(str, str2);
            bouncyCastleProvider.put(str3, str4);
            return new StringBuilder();
      }

      /**
       * Reassigning arrayList changes only the local variable. The caller's list is stored under
       * the boxed key, replacing any list already there. The caller then gets a fresh list of the
       * given capacity whose only element is str.
       */
      public static ArrayList putListAndStartNew(int key, HashMap hashMap, ArrayList arrayList, int capacity, String str) {
            hashMap.put(Integer.valueOf(key), arrayList);
            arrayList = new ArrayList(capacity);
            arrayList.add(str);
            return arrayList;
      }

      /**
       * The order here differs from putListAndStartNew: str goes into arrayList, arrayList2 is the
       * list stored under key, and the returned list is empty.
       */
      public static ArrayList addPutAndStartNew(ArrayList arrayList, String str, int key, HashMap hashMap, ArrayList arrayList2, int capacity) {
            arrayList.add(str);
            hashMap.put(Integer.valueOf(key), arrayList2);
            return new ArrayList(capacity);
      }

      /**
       * Scope and DefinitionParameters are only null-checked, with str and str2 as their names in
       * the message, and neither is used afterwards. The result is the Kotlin class for cls, not
       * an instance of it.
       */
      public static KClass createCheckedInstance(Scope firstValue, String str, DefinitionParameters secondValue, String str2, Class cls) {
            Intrinsics.checkParameterIsNotNull(firstValue, str);
            Intrinsics.checkParameterIsNotNull(secondValue, str2);
            return Reflection.getOrCreateKotlinClass(cls);
      }

      /**
       * Example: scaleDifference(5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
       */
      public static float scaleDifference(float f, float f2, float f3, float f4) {
            return ((f - f2) * f3) + f4;
      }

      /**
       * newBuilder(base) starts from a copy of base and mergeFrom lays other over it. Singular
       * fields set in other win, and repeated fields from both are concatenated. buildPartial
       * skips the required-field check that build would apply, so an incomplete type is returned
       * rather than rejected.
       */
      public static ProtoBuf.Type mergeAndBuild(ProtoBuf.Type base, ProtoBuf.Type other) {
            ProtoBuf.Type.Builder builder = ProtoBuf.Type.newBuilder(base);
            builder.mergeFrom(other);
            return builder.buildPartial();
      }

      /**
       * Combines the double's hash as (h + i) * i2; int overflow wraps silently. Double.hashCode
       * gives 0.0 and -0.0 different hashes because their bits differ.
       */
      public static int hashWithDouble(double value, int i, int i2) {
            return ((Double.hashCode(value) + i) * i2);
      }

      /**
       * Only str is checked, with str2 naming it in the message; the qualifier is built from str3,
       * which may be a different string.
       */
      public static StringQualifier checkAndCreate(String str, String str2, String str3) {
            Intrinsics.checkParameterIsNotNull(str, str2);
            return new StringQualifier(str3);
      }

      /**
       * Reads the stored user from the tracker's repository. Intrinsics.checkNotNull turns a null
       * user into a NullPointerException, so callers need a stored user before calling.
       */
      public static LoginResponse requireLoginResponse(AdjustEventTracker adjustEventTracker) {
            LoginResponse loginResponse = adjustEventTracker.getUserRepository().getUser();
            Intrinsics.checkNotNull(loginResponse);
            return loginResponse;
      }

      /**
       * The tag is the last argument, str4, and the message is str + str2 + str3 built in a buffer
       * sized by capacity.
       */
      public static void logWarning(int capacity, String str, String str2, String str3, String str4) {
            Log.w(str4, new StringBuilder(capacity).append(str).append(str2).append(str3).toString());
      }

      /**
       * getConstructors lists only public constructors, and ArraysKt.first throws
       * NoSuchElementException when there are none. With several constructors,
       * Class.getConstructors guarantees no particular order, so which one comes first is not
       * fixed.
       */
      public static Object getCheckedConstructor(KClass kClass, String str) {
            Constructor[] constructors = JvmClassMappingKt.getJavaClass(kClass).getConstructors();
            Intrinsics.checkExpressionValueIsNotNull(constructors, str);
            return ArraysKt.first(constructors);
      }

      /**
       * Example: "a" hashes to 97, so with i = 1 and i2 = 31 the result is (97 + 1) * 31 = 3038;
       * overflow wraps.
       */
      public static int hashWithString(String str, int i, int i2) {
            return (str.hashCode() + i) * i2;
      }

      public static String buildStringAndInt(int capacity, String str, int i) {
            return new StringBuilder(capacity).append(str).append(i).toString();
      }

      /**
       * Hashtable rejects null keys and values, so a null str throws NullPointerException; a value
       * already stored under str is replaced.
       */
      public static void putInteger(int i, Hashtable hashtable, String str) {
            hashtable.put(str, new Integer(i));
      }

      public static String buildThreeStrings(int capacity, String str, String str2, String str3) {
            return new StringBuilder(capacity).append(str).append(str2).append(str3).toString();
      }

      /**
       * Resolves the drawable through view's context, so that context's theme applies, even though
       * the drawable is set on imageView.
       */
      public static void setImageFromResource(View view, int resourceId, ImageView imageView) {
            imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(view.getContext(), resourceId));
      }

      /**
       * The appended text starts with a space and shows the view, its adapter, layout manager and
       * context through toString; a missing adapter or layout manager appears as "null".
       */
      public static String appendRecyclerViewInfo(RecyclerView recyclerView, StringBuilder sb) {
            sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
            return sb.toString();
      }

      public static void setTextColorFromResource(View view, int resourceId, TextView textView) {
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(view.getContext(), resourceId));
      }

      /**
       * Resources.getString throws Resources.NotFoundException for an unknown id. Otherwise sb
       * gains the first string, ch, then the second string.
       */
      public static String appendTwoResourceStrings(PartOrderDetailsActivity partOrderDetailsActivity, int resourceId, StringBuilder sb, char ch, int resourceId2) {
            sb.append(partOrderDetailsActivity.getResources().getString(resourceId));
            sb.append(ch);
            sb.append(partOrderDetailsActivity.getResources().getString(resourceId2));
            return sb.toString();
      }

      public static void setTextFromResource(View view, int resourceId, TextView textView) {
            textView.setText(view.getResources().getString(resourceId));
      }

      /**
       * The class's simple name appears twice, as name, str, name, str2, after sb's existing text.
       */
      public static String appendSimpleNameTwice(Class cls, StringBuilder sb, String str, String str2) {
            sb.append(cls.getSimpleName());
            sb.append(str);
            sb.append(cls.getSimpleName());
            sb.append(str2);
            return sb.toString();
      }

      public static void setBackgroundFromResource(View view, int resourceId, ConstraintLayout constraintLayout) {
            constraintLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(view.getContext(), resourceId));
      }

      public static String appendException(Exception exc, StringBuilder sb) {
            sb.append(exc.toString());
            return sb.toString();
      }

      /**
       * Java's double-to-string rules apply, so 2.0 prints as "2.0" and 1e10 as "1.0E10" inside
       * the debug message.
       */
      public static void sendConcatenatedDouble(String str, double value, String str2, Logger logger) {
            logger.debug(str + value + str2);
      }

      public static String appendClassName(Object obj, StringBuilder sb) {
            sb.append(obj.getClass().getName());
            return sb.toString();
      }

      /**
       * The tag is str2, the last argument, and the message is str followed by i in decimal.
       */
      public static void logDebugWithInt(String str, int i, String str2) {
            Log.d(str2, str + i);
      }

      public static String appendClassNameAndSuffix(Object obj, StringBuilder sb, String str) {
            sb.append(obj.getClass().getName());
            sb.append(str);
            return sb.toString();
      }

      public static int sum(int i, int i2, int i3, int i4) {
            return i + i2 + i3 + i4;
      }

      /**
       * Checks four values in order, each followed by its name. The first null found throws, so
       * later values are not checked.
       */
      public static void checkFourParameters(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
            Intrinsics.checkNotNullParameter(str, str2);
            Intrinsics.checkNotNullParameter(str3, str4);
            Intrinsics.checkNotNullParameter(str5, str6);
            Intrinsics.checkNotNullParameter(str7, str8);
      }

      public static String concatInt(String str, int i) {
            return str + i;
      }

      /**
       * The message is sb's prior text, then ch, then str, logged at error level under tag str2;
       * sb keeps the appended text.
       */
      public static void appendAndLogError(StringBuilder sb, char ch, String str, String str2) {
            sb.append(ch);
            sb.append(str);
            Log.e(str2, sb.toString());
      }

      public static String concatStringIntString(String str, int i, String str2) {
            return str + i + str2;
      }

      /**
       * str names viewGroup in the null-check message. The inflater comes from viewGroup's
       * context, while root is passed separately. When attachToRoot is true, LayoutInflater
       * returns root; otherwise it returns the inflated view, taking its layout params from root
       * when root is non-null.
       */
      public static View inflate(ViewGroup viewGroup, String str, int layoutId, ViewGroup root, boolean attachToRoot) {
            Intrinsics.checkNotNullParameter(viewGroup, str);
            return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, root, attachToRoot);
      }

      public static String concatTwoInts(String str, int i, String str2, int i2) {
            return str + i + str2 + i2;
      }

      /**
       * The fragment is appended through its toString, and the whole builder text is logged at
       * debug level under tag str.
       */
      public static void appendFragmentAndLog(StringBuilder sb, Fragment fragment, String str) {
            sb.append(fragment);
            Log.d(str, sb.toString());
      }

      public static String concatLong(String str, long j) {
            return str + j;
      }

      /**
       * sb keeps str appended after the text has been set.
       */
      public static void setTextFromBuilder(StringBuilder sb, String str, TextView textView) {
            sb.append(str);
            textView.setText(sb.toString());
      }

      public static String concatUri(String str, Uri uri) {
            return str + uri;
      }

      public static void appendTwoAndLog(StringBuilder sb, String str, String str2, String str3) {
            sb.append(str);
            sb.append(str2);
            Log.d(str3, sb.toString());
      }

      public static String concatFragment(String str, Fragment fragment, String str2) {
            return str + fragment + str2;
      }

      public static void appendThreeAndLog(StringBuilder sb, String str, String str2, String str3, String str4) {
            sb.append(str);
            sb.append(str2);
            sb.append(str3);
            Log.d(str4, sb.toString());
      }

      public static String concatException(String str, IOException iOException) {
            return str + iOException;
      }

      /**
       * Void form of registerIdentifierAndStartBuilder: sb keeps the identifier, and its full text
       * becomes the provider key for str.
       */
      public static void registerIdentifier(StringBuilder sb, ASN1ObjectIdentifier aSN1ObjectIdentifier, BouncyCastleProvider bouncyCastleProvider, String str) {
            sb.append((Object) aSN1ObjectIdentifier);
            bouncyCastleProvider.put(sb.toString(), str);
      }

      public static String concat(String str, String str2) {
            return str + str2;
      }

      /**
       * Duplicates among the four strings collapse, since HashSet keeps one copy of equal values.
       */
      public static void addFour(HashSet hashSet, String str, String str2, String str3, String str4) {
            hashSet.add(str);
            hashSet.add(str2);
            hashSet.add(str3);
            hashSet.add(str4);
      }

      public static String concatThree(String str, String str2, String str3) {
            return str + str2 + str3;
      }

      public static void appendAndNotify(KClass kClass, StringBuilder sb, Logger logger) {
            sb.append(KClassExtKt.getFullName(kClass));
            logger.debug(sb.toString());
      }

      public static String concatType(String str, Type type) {
            return str + type;
      }

      /**
       * Kotlin's Regex.matches needs the whole of str2 to match pattern str, so
       * matchesPattern("a+", "aab") is false. The pattern is compiled on every call, and an
       * invalid pattern throws PatternSyntaxException.
       */
      public static boolean matchesPattern(String str, String str2) {
            return new Regex(str).matches(str2);
      }

      /**
       * Example: subtractAndDivide(2, 3, 20, 4) computes (20 - 2 * 3) / 4 = 14 / 4 = 3 after
       * truncation; an i4 of zero throws ArithmeticException.
       */
      public static int subtractAndDivide(int i, int i2, int i3, int i4) {
            return (i3 - (i * i2)) / i4;
      }

      /**
       * Reads the flag from i, checks the boxed result with str naming it, then unboxes it.
       */
      public static boolean checkedFlag(Flags.BooleanFlagField flags, int i, String str) {
            Boolean flag = flags.get(i);
            Intrinsics.checkExpressionValueIsNotNull(flag, str);
            return flag.booleanValue();
      }

      public static String appendIntAndString(StringBuilder sb, int i, String str) {
            sb.append(i);
            sb.append(str);
            return sb.toString();
      }

      /**
       * getAsJsonObject throws IllegalStateException when the parsed element is not a JSON object,
       * such as an array or a primitive.
       */
      public static JsonObject parseObject(String str, String str2) {
            com.google.gson.JsonElement element = ChatHelpers.parseJson(str);
            Intrinsics.checkNotNullExpressionValue(element, str2);
            return element.getAsJsonObject();
      }

      public static String appendStringAndChar(StringBuilder sb, String str, char ch) {
            sb.append(str);
            sb.append(ch);
            return sb.toString();
      }

      /**
       * i is added to the event as decimal text under key str before the user is read, so the
       * parameter stays on the event even if the null check then throws.
       */
      public static LoginResponse addParameterAndGetLoginResponse(int i, AdjustEvent adjustEvent, String str, AdjustEventTracker adjustEventTracker) {
            adjustEvent.addCallbackParameter(str, String.valueOf(i));
            LoginResponse loginResponse = adjustEventTracker.getUserRepository().getUser();
            Intrinsics.checkNotNull(loginResponse);
            return loginResponse;
      }
}
