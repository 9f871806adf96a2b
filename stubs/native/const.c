/*
 * Stand-in for the app's native library "const" (libconst.so), which is not in the sources and hides the
 * hosts, paths and keys. Every getter returns an empty string: nothing is decoded or filled in here. The app
 * reaches its server through the key_custom_host setting instead (see README).
 */
#include <jni.h>

static jstring empty(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getAES128Key(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getRSAModulus(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getRSAExponent(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getHostProd(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getWebHostProd(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getLgIdHostProd(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getLgIdAffSvcIdProd(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getLgIdAffSvcKeyProd(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getHomeUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getTalkUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getMenuUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getNoticeUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getSpaceUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getHistoryUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getEventUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getLgIdReturnUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getPushUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getLgIdR7(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getLgIdR17(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getLgIdR18(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getLgIdRA1(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getAuthUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getDummyUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getDefaultUrl(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getNaverOAuthClientId(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_hi_pineapple_constant_Const_getNaverOAuthClientSecret(JNIEnv *env, jobject self) { return empty(env); }
