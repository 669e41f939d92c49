/* Stand-in for SAP's native jsapcnsl library (SAPConsole's screen drawer): draws a plain page from its two arguments. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static const char *page = "<html><body>\n<h4>%s</h4>\n<pre>%s</pre>\n<form method=\"post\"><input name=\"title\"><input type=\"submit\"></form>\n</body></html>";

JNIEXPORT jstring JNICALL Java_com_sap_jsapcnsl_jsapcnsl_drawSingle(JNIEnv *env, jobject self, jstring title, jstring cmdlineInfo)
{
	jstring drawn = NULL;
	const char *t = (*env)->GetStringUTFChars(env, title, NULL);
	const char *c = (*env)->GetStringUTFChars(env, cmdlineInfo, NULL);
	if(t && c) {
		char *buff = malloc(snprintf(NULL, 0, page, t, c) + 1);
		if(buff) {
			sprintf(buff, page, t, c);
			drawn = (*env)->NewStringUTF(env, buff);
			free(buff);
		}
	}
	if(t) (*env)->ReleaseStringUTFChars(env, title, t);
	if(c) (*env)->ReleaseStringUTFChars(env, cmdlineInfo, c);
	return drawn;
}
