/*
 * Stand-in for the native library d3iphelper, which can't be had: the two JNI entry points that
 * com.bramemex.mvapi.connector.MVIPHelper declares. The client id it builds is this machine's
 * host name.
 */
#include <jni.h>
#include <string.h>
#include <unistd.h>

static jint buildClientId(char *id, jint max)
{
	if (max <= 0 || gethostname(id, (size_t) max) != 0) {
		return 0;
	}
	id[max - 1] = '\0';
	return (jint) strlen(id);
}

/* Writes the client id into destination and returns its length. */
JNIEXPORT jint JNICALL Java_com_bramemex_mvapi_connector_MVIPHelper_BuildClientId2(JNIEnv *env,
		jclass cls, jobject socket, jbyteArray destination, jint maxLength)
{
	char id[256];
	jint max = (*env)->GetArrayLength(env, destination);
	jint len;

	if (maxLength < max) {
		max = maxLength;
	}
	len = buildClientId(id, max < (jint) sizeof(id) ? max : (jint) sizeof(id));
	(*env)->SetByteArrayRegion(env, destination, 0, len, (const jbyte *) id);
	return len;
}

static jbyteArray constant(JNIEnv *env, const char *name)
{
	jclass constants = (*env)->FindClass(env, "com/bramemex/mvapi/connector/MVIPConstants");
	jfieldID field = (*env)->GetStaticFieldID(env, constants, name, "[B");
	return (jbyteArray) (*env)->GetStaticObjectField(env, constants, field);
}

/* Writes m_clientIdResponseHead, the client id and m_clientIdResponseTail to the socket. */
JNIEXPORT jint JNICALL Java_com_bramemex_mvapi_connector_MVIPHelper_SendTelnetClientId(JNIEnv *env,
		jclass cls, jobject socket, jchar option, jobject clientId, jboolean willNotServer)
{
	char id[256];
	jint len = buildClientId(id, (jint) sizeof(id));
	jbyteArray idBytes = (*env)->NewByteArray(env, len);
	jmethodID getOutputStream = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, socket),
			"getOutputStream", "()Ljava/io/OutputStream;");
	jobject out = (*env)->CallObjectMethod(env, socket, getOutputStream);
	jclass outClass;
	jmethodID write;

	if ((*env)->ExceptionCheck(env)) {
		return -1;
	}
	(*env)->SetByteArrayRegion(env, idBytes, 0, len, (const jbyte *) id);
	outClass = (*env)->GetObjectClass(env, out);
	write = (*env)->GetMethodID(env, outClass, "write", "([B)V");
	(*env)->CallVoidMethod(env, out, write, constant(env, "m_clientIdResponseHead"));
	(*env)->CallVoidMethod(env, out, write, idBytes);
	(*env)->CallVoidMethod(env, out, write, constant(env, "m_clientIdResponseTail"));
	(*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, outClass, "flush", "()V"));
	return (*env)->ExceptionCheck(env) ? -1 : 0;
}
