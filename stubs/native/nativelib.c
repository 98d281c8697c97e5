/*
 * Stand-in for the app's native library `nativelib`, which the repository does not hold.
 * getData and getData2 hand their argument back unchanged; getsc returns the setting
 * NATIVELIB_SC (an environment variable), "" when unset. Nothing is decoded here.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_sellanex_app_1qa_App_getData(JNIEnv *env, jobject self, jstring key) {
    return key;
}

JNIEXPORT jstring JNICALL Java_com_sellanex_app_1qa_backend_ApiFetch_getData2(JNIEnv *env, jobject self, jstring key) {
    return key;
}

JNIEXPORT jstring JNICALL Java_com_sellanex_app_1qa_backend_RConfig_getsc(JNIEnv *env, jobject self) {
    const char *value = getenv("NATIVELIB_SC");
    return (*env)->NewStringUTF(env, value ? value : "");
}
