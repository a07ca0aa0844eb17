/*
 * Stand-in for the speech engine's native library, libYandexSpeechKitJni.2.6.0.so, which can't be
 * had. It implements the native methods that ru.yandex.speechkit's Java code calls, standing in
 * for the microphone's listener and for the speech server:
 *  - recognition records through the Java SoundRecorderHelper as the engine does, and "hears" the
 *    phrase the run gives in the system property speechkit.phrase (alternatives after '|' become
 *    further hypotheses): it reports the level, speech start, one partial result per word, the end
 *    of speech and the hypotheses; with no phrase it reports "no speech" (error 10) and without
 *    the microphone error 4;
 *  - synthesis makes 16 kHz 16-bit mono PCM for the text (a tone per letter) and plays it through
 *    the Java SoundPlayerHelper when asked to;
 *  - the hot-word spotter listens the same way and spots the model's word (the model path's last
 *    part) in the phrase given in speechkit.spotter.phrase;
 *  - SpeechKit keeps its context, API key, parameters and event logger.
 * Built by the Maven build with the machine's gcc (pom.xml, execution "speechkit-stand-in").
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>

#define SAMPLE_RATE 16000
#define BUFFER_MS 100
#define MAX_WORDS 32
#define MAX_HYPS 8
#define SILENT_BUFFERS_BEFORE_ERROR 30
#define BUFFERS_PER_WORD 3
#define TRAILING_SILENCE 3
#define PACE_US 20000

static JavaVM *vm;
static jobject g_context;
static jobject g_logger;
static char g_api_key[256];

/* parameters set with SpeechKit.setParameter */
#define MAX_PARAMS 64
static char *param_keys[MAX_PARAMS];
static char *param_values[MAX_PARAMS];
static int param_count;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static jclass cls_recognition, cls_hypothesis, cls_word, cls_error, cls_recorder, cls_player,
        cls_sound_buffer, cls_sound_info, cls_synthesis, cls_event_logger, cls_spotter, cls_recognizer,
        cls_vocalizer;

/* ---- helpers ---- */

static JNIEnv *env_now(void) {
    JNIEnv *env = NULL;
    (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6);
    return env;
}

static jclass global_class(JNIEnv *env, const char *name) {
    jclass c = (*env)->FindClass(env, name);
    if (c == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jclass g = (jclass) (*env)->NewGlobalRef(env, c);
    (*env)->DeleteLocalRef(env, c);
    return g;
}

static char *copy_jstring(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static char *system_property(JNIEnv *env, const char *name) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key);
    char *r = copy_jstring(env, value);
    (*env)->DeleteLocalRef(env, key);
    if (value != NULL) (*env)->DeleteLocalRef(env, value);
    (*env)->DeleteLocalRef(env, sys);
    return r;
}

static jobject new_error(JNIEnv *env, int code, const char *message) {
    jmethodID ctor = (*env)->GetMethodID(env, cls_error, "<init>", "(ILjava/lang/String;)V");
    jstring m = (*env)->NewStringUTF(env, message);
    jobject e = (*env)->NewObject(env, cls_error, ctor, code, m);
    (*env)->DeleteLocalRef(env, m);
    return e;
}

/* the engine's own events go through EventLoggerImpl.reportEventInternal, as the engine reports them */
static void report_event(JNIEnv *env, const char *name) {
    if (g_logger == NULL || cls_event_logger == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, cls_event_logger, "reportEventInternal",
            "(Ljava/lang/String;Ljava/util/Map;)V");
    if (m == NULL) { (*env)->ExceptionClear(env); return; }
    jclass map_class = (*env)->FindClass(env, "java/util/HashMap");
    jobject params = (*env)->NewObject(env, map_class, (*env)->GetMethodID(env, map_class, "<init>", "()V"));
    jstring s = (*env)->NewStringUTF(env, name);
    (*env)->CallStaticVoidMethod(env, cls_event_logger, m, s, params);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, params);
    (*env)->DeleteLocalRef(env, map_class);
}

static void call_void(JNIEnv *env, jclass cls, jobject target, const char *name) {
    jmethodID m = (*env)->GetMethodID(env, cls, name, "()V");
    (*env)->CallVoidMethod(env, target, m);
}

/* ---- what is heard ---- */

typedef struct {
    int hyp_count;
    char *hyps[MAX_HYPS];           /* the phrase and its alternatives */
    int word_count;
    char *words[MAX_WORDS];         /* words of the first */
} heard_t;

static void heard_parse(heard_t *h, const char *phrase) {
    memset(h, 0, sizeof(*h));
    if (phrase == NULL) return;
    char *copy = strdup(phrase);
    char *save = NULL;
    for (char *p = strtok_r(copy, "|", &save); p != NULL && h->hyp_count < MAX_HYPS; p = strtok_r(NULL, "|", &save)) {
        while (*p == ' ') p++;
        size_t n = strlen(p);
        while (n > 0 && p[n - 1] == ' ') p[--n] = 0;
        if (n > 0) h->hyps[h->hyp_count++] = strdup(p);
    }
    free(copy);
    if (h->hyp_count > 0) {
        char *first = strdup(h->hyps[0]);
        for (char *w = strtok_r(first, " ", &save); w != NULL && h->word_count < MAX_WORDS; w = strtok_r(NULL, " ", &save)) {
            h->words[h->word_count++] = strdup(w);
        }
        free(first);
    }
}

static void heard_free(heard_t *h) {
    for (int i = 0; i < h->hyp_count; i++) free(h->hyps[i]);
    for (int i = 0; i < h->word_count; i++) free(h->words[i]);
    memset(h, 0, sizeof(*h));
}

/* the first `words` words of the phrase, or all hypotheses when words < 0 */
static jobject make_recognition(JNIEnv *env, heard_t *h, int words) {
    int final = words < 0;
    int nh = final ? h->hyp_count : 1;
    jmethodID word_ctor = (*env)->GetMethodID(env, cls_word, "<init>", "(Ljava/lang/String;F)V");
    jmethodID hyp_ctor = (*env)->GetMethodID(env, cls_hypothesis, "<init>",
            "([Lru/yandex/speechkit/RecognitionWord;Ljava/lang/String;F)V");
    jmethodID rec_ctor = (*env)->GetMethodID(env, cls_recognition, "<init>",
            "([Lru/yandex/speechkit/RecognitionHypothesis;)V");
    jobjectArray hyps = (*env)->NewObjectArray(env, nh, cls_hypothesis, NULL);
    for (int i = 0; i < nh; i++) {
        char text[4096] = "";
        int count = 0;
        char *wl[MAX_WORDS];
        heard_t alt;
        memset(&alt, 0, sizeof(alt));
        if (i == 0) {
            count = final ? h->word_count : words;
            for (int j = 0; j < count; j++) wl[j] = h->words[j];
        } else {
            heard_parse(&alt, h->hyps[i]);
            count = alt.word_count;
            for (int j = 0; j < count; j++) wl[j] = alt.words[j];
        }
        float confidence = 1.0f - 0.1f * i;
        jobjectArray wa = (*env)->NewObjectArray(env, count, cls_word, NULL);
        for (int j = 0; j < count; j++) {
            if (j > 0) strncat(text, " ", sizeof(text) - strlen(text) - 1);
            strncat(text, wl[j], sizeof(text) - strlen(text) - 1);
            jstring ws = (*env)->NewStringUTF(env, wl[j]);
            jobject w = (*env)->NewObject(env, cls_word, word_ctor, ws, confidence);
            (*env)->SetObjectArrayElement(env, wa, j, w);
            (*env)->DeleteLocalRef(env, w);
            (*env)->DeleteLocalRef(env, ws);
        }
        heard_free(&alt);
        jstring ts = (*env)->NewStringUTF(env, text);
        jobject hyp = (*env)->NewObject(env, cls_hypothesis, hyp_ctor, wa, ts, confidence);
        (*env)->SetObjectArrayElement(env, hyps, i, hyp);
        (*env)->DeleteLocalRef(env, hyp);
        (*env)->DeleteLocalRef(env, ts);
        (*env)->DeleteLocalRef(env, wa);
    }
    jobject r = (*env)->NewObject(env, cls_recognition, rec_ctor, hyps);
    (*env)->DeleteLocalRef(env, hyps);
    return r;
}

/* ---- recording sessions (recognizer and spotter share the recorder) ---- */

enum { KIND_RECOGNIZER = 1, KIND_SPOTTER = 2 };

typedef struct {
    int kind;
    jobject owner;          /* Recognizer (global ref) for a recognizer session */
    jobject helper;         /* SoundRecorderHelper (global ref) */
    char *language, *model;
    int vad, muted;
    volatile int finishing, cancelled, done;
    int buffers, words_heard, speech_started, silence_after;
    heard_t heard;
    char *spot_word;
} session_t;

static session_t *spotter_session;
static char *spotter_model_word;

static void session_stop_helper(JNIEnv *env, session_t *s) {
    if (s->helper != NULL) {
        jmethodID stop = (*env)->GetMethodID(env, cls_recorder, "stop", "()V");
        (*env)->CallVoidMethod(env, s->helper, stop);
    }
}

static void session_start_helper(JNIEnv *env, session_t *s, const char *mode) {
    jmethodID ctor = (*env)->GetMethodID(env, cls_recorder, "<init>",
            "(Landroid/content/Context;Ljava/lang/String;IIJ)V");
    jstring m = (*env)->NewStringUTF(env, mode);
    jobject helper = (*env)->NewObject(env, cls_recorder, ctor, g_context, m, SAMPLE_RATE, BUFFER_MS,
            (jlong) (intptr_t) s);
    (*env)->DeleteLocalRef(env, m);
    s->helper = (*env)->NewGlobalRef(env, helper);
    (*env)->DeleteLocalRef(env, helper);
    jmethodID start = (*env)->GetMethodID(env, cls_recorder, "start", "()V");
    (*env)->CallVoidMethod(env, s->helper, start);
}

static void recognizer_error(JNIEnv *env, session_t *s, int code, const char *message) {
    if (s->done) return;
    s->done = 1;
    jobject e = new_error(env, code, message);
    jmethodID m = (*env)->GetMethodID(env, cls_recognizer, "onErrorInternal", "(Lru/yandex/speechkit/Error;)V");
    (*env)->CallVoidMethod(env, s->owner, m, e);
    (*env)->DeleteLocalRef(env, e);
}

static void recognizer_result(JNIEnv *env, session_t *s) {
    if (s->done || s->cancelled) return;
    if (s->words_heard == 0) {
        recognizer_error(env, s, 10, "No speech detected.");
        return;
    }
    s->done = 1;
    /* words not yet heard when recording was finished early are not in the result */
    int all = s->words_heard >= s->heard.word_count;
    jobject r = make_recognition(env, &s->heard, all ? -1 : s->words_heard);
    report_event(env, "ysk_core_finish_with_result");
    jmethodID m = (*env)->GetMethodID(env, cls_recognizer, "onRecognitionDoneInternal",
            "(Lru/yandex/speechkit/Recognition;)V");
    (*env)->CallVoidMethod(env, s->owner, m, r);
    (*env)->DeleteLocalRef(env, r);
}

/* level of the buffer, 0..1; a silent microphone (as under test) is given the phrase's loudness */
static float buffer_level(JNIEnv *env, jobject buffer, int speaking, int index) {
    int16_t *data = (int16_t *) (*env)->GetDirectBufferAddress(env, buffer);
    jlong bytes = (*env)->GetDirectBufferCapacity(env, buffer);
    double sum = 0;
    long n = data != NULL && bytes > 0 ? (long) (bytes / 2) : 0;
    for (long i = 0; i < n; i++) sum += (double) data[i] * data[i];
    float rms = n > 0 ? (float) (sqrt(sum / n) / 32768.0) : 0.0f;
    if (rms < 0.001f && speaking) rms = 0.5f + 0.4f * (float) fabs(sin(index * 1.3));
    return rms > 1.0f ? 1.0f : rms;
}

static void recognizer_buffer(JNIEnv *env, session_t *s, jobject buffer) {
    if (s->done || s->cancelled || s->finishing) return;
    int index = s->buffers++;
    if (index == 0) report_event(env, "ysk_core_first_sound_buffer_sended");
    int speaking = !s->muted && s->heard.word_count > 0 && index >= 2 && s->words_heard < s->heard.word_count;
    jmethodID power = (*env)->GetMethodID(env, cls_recognizer, "onPowerUpdatedInternal", "(F)V");
    (*env)->CallVoidMethod(env, s->owner, power, buffer_level(env, buffer, speaking, index));
    if (speaking) {
        if (!s->speech_started) {
            s->speech_started = 1;
            call_void(env, cls_recognizer, s->owner, "onSpeechDetectedInternal");
        }
        if ((index - 2) % BUFFERS_PER_WORD == BUFFERS_PER_WORD - 1) {
            s->words_heard++;
            if (s->words_heard == 1) report_event(env, "ysk_core_first_data_received");
            report_event(env, "ysk_core_partial_results");
            jobject r = make_recognition(env, &s->heard, s->words_heard);
            jmethodID m = (*env)->GetMethodID(env, cls_recognizer, "onPartialResultsInternal",
                    "(Lru/yandex/speechkit/Recognition;Z)V");
            (*env)->CallVoidMethod(env, s->owner, m, r, (jboolean) (s->words_heard == s->heard.word_count));
            (*env)->DeleteLocalRef(env, r);
        }
    } else if (s->speech_started && s->vad) {
        if (++s->silence_after >= TRAILING_SILENCE) {
            /* end of speech: recording stops, the result follows when the recorder has stopped */
            call_void(env, cls_recognizer, s->owner, "onSpeechEndsInternal");
            s->finishing = 1;
            session_stop_helper(env, s);
        }
    } else if (!s->speech_started && s->vad && index >= SILENT_BUFFERS_BEFORE_ERROR) {
        s->finishing = 1;
        session_stop_helper(env, s);
    }
}

static void spotter_buffer(JNIEnv *env, session_t *s) {
    if (s->done || s->cancelled) return;
    if (++s->buffers < 3 || s->spot_word == NULL) return;
    for (int i = 0; i < s->heard.word_count; i++) {
        if (strcasecmp(s->heard.words[i], s->spot_word) == 0) {
            s->done = 1;
            jmethodID m = (*env)->GetStaticMethodID(env, cls_spotter, "onPhraseSpottedInternal", "(Ljava/lang/String;I)V");
            jstring w = (*env)->NewStringUTF(env, s->spot_word);
            (*env)->CallStaticVoidMethod(env, cls_spotter, m, w, 100);
            (*env)->DeleteLocalRef(env, w);
            return;
        }
    }
}

static void session_free(JNIEnv *env, session_t *s) {
    if (s->owner) (*env)->DeleteGlobalRef(env, s->owner);
    if (s->helper) (*env)->DeleteGlobalRef(env, s->helper);
    heard_free(&s->heard);
    free(s->language);
    free(s->model);
    free(s->spot_word);
    free(s);
}

/* ---- JNI_OnLoad ---- */

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    JNIEnv *env = env_now();
    cls_recognition = global_class(env, "ru/yandex/speechkit/Recognition");
    cls_hypothesis = global_class(env, "ru/yandex/speechkit/RecognitionHypothesis");
    cls_word = global_class(env, "ru/yandex/speechkit/RecognitionWord");
    cls_error = global_class(env, "ru/yandex/speechkit/Error");
    cls_recognizer = global_class(env, "ru/yandex/speechkit/Recognizer");
    cls_vocalizer = global_class(env, "ru/yandex/speechkit/Vocalizer");
    cls_sound_buffer = global_class(env, "ru/yandex/speechkit/SoundBuffer");
    cls_sound_info = global_class(env, "ru/yandex/speechkit/SoundInfo");
    cls_synthesis = global_class(env, "ru/yandex/speechkit/Synthesis");
    cls_spotter = global_class(env, "ru/yandex/speechkit/PhraseSpotter");
    cls_recorder = global_class(env, "ru/yandex/speechkit/internal/SoundRecorderHelper");
    cls_player = global_class(env, "ru/yandex/speechkit/internal/SoundPlayerHelper");
    cls_event_logger = global_class(env, "ru/yandex/speechkit/internal/EventLoggerImpl");
    return JNI_VERSION_1_6;
}

/* ---- SpeechKit ---- */

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_SpeechKit_native_1configure(JNIEnv *env, jobject self, jobject context, jstring key) {
    if (g_context) (*env)->DeleteGlobalRef(env, g_context);
    g_context = (*env)->NewGlobalRef(env, context);
    char *k = copy_jstring(env, key);
    strncpy(g_api_key, k ? k : "", sizeof(g_api_key) - 1);
    free(k);
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_SpeechKit_native_1setParameter(JNIEnv *env, jobject self, jstring key, jstring value) {
    char *k = copy_jstring(env, key), *v = copy_jstring(env, value);
    if (k == NULL) { free(v); return; }
    pthread_mutex_lock(&lock);
    int i;
    for (i = 0; i < param_count && strcmp(param_keys[i], k) != 0; i++);
    if (i < param_count) {
        free(param_values[i]);
        param_values[i] = v;
        free(k);
    } else if (param_count < MAX_PARAMS) {
        param_keys[param_count] = k;
        param_values[param_count++] = v;
    } else {
        free(k);
        free(v);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jstring JNICALL Java_ru_yandex_speechkit_SpeechKit_native_1getParameter(JNIEnv *env, jobject self, jstring key) {
    char *k = copy_jstring(env, key);
    jstring r = NULL;
    pthread_mutex_lock(&lock);
    for (int i = 0; k != NULL && i < param_count; i++) {
        if (strcmp(param_keys[i], k) == 0 && param_values[i] != NULL) r = (*env)->NewStringUTF(env, param_values[i]);
    }
    pthread_mutex_unlock(&lock);
    free(k);
    return r;
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_SpeechKit_native_1setLogLevel(JNIEnv *env, jobject self, jint level) {
}

JNIEXPORT jstring JNICALL Java_ru_yandex_speechkit_SpeechKit_native_1getVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "2.6.0");
}

JNIEXPORT jstring JNICALL Java_ru_yandex_speechkit_SpeechKit_native_1getAPIKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, g_api_key);
}

JNIEXPORT jobject JNICALL Java_ru_yandex_speechkit_SpeechKit_native_1getContext(JNIEnv *env, jobject self) {
    return g_context;
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_SpeechKit_native_1setEventLogger(JNIEnv *env, jobject self, jobject logger) {
    if (g_logger) (*env)->DeleteGlobalRef(env, g_logger);
    g_logger = logger ? (*env)->NewGlobalRef(env, logger) : NULL;
}

JNIEXPORT jstring JNICALL Java_ru_yandex_speechkit_SpeechKit_native_1getUuid(JNIEnv *env, jobject self) {
    char uuid[33];
    unsigned h = 2166136261u;
    for (const char *p = g_api_key; *p; p++) h = (h ^ (unsigned char) *p) * 16777619u;
    for (int i = 0; i < 32; i++) {
        h = h * 1103515245u + 12345u;
        uuid[i] = "0123456789abcdef"[(h >> 16) & 15];
    }
    uuid[32] = 0;
    return (*env)->NewStringUTF(env, uuid);
}

JNIEXPORT jobjectArray JNICALL Java_ru_yandex_speechkit_SpeechKit_native_1getSupportedLanguages(JNIEnv *env, jobject self, jstring engine) {
    static const char *languages[] = {"ru", "en", "tr", "uk"};
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jobjectArray r = (*env)->NewObjectArray(env, 4, string, NULL);
    for (int i = 0; i < 4; i++) {
        jstring s = (*env)->NewStringUTF(env, languages[i]);
        (*env)->SetObjectArrayElement(env, r, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return r;
}

/* ---- Recognizer ---- */

JNIEXPORT jlong JNICALL Java_ru_yandex_speechkit_Recognizer_native_1ListenerBindingCreate(JNIEnv *env, jobject self) {
    return (jlong) (intptr_t) (*env)->NewWeakGlobalRef(env, self);
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Recognizer_native_1ListenerBindingDestroy(JNIEnv *env, jobject self, jlong binding) {
    if (binding) (*env)->DeleteWeakGlobalRef(env, (jweak) (intptr_t) binding);
}

JNIEXPORT jlong JNICALL Java_ru_yandex_speechkit_Recognizer_native_1Create(JNIEnv *env, jobject self, jstring language,
        jstring model, jlong binding, jboolean dontCache, jboolean isMusic) {
    session_t *s = calloc(1, sizeof(session_t));
    s->kind = KIND_RECOGNIZER;
    s->language = copy_jstring(env, language);
    s->model = copy_jstring(env, model);
    s->vad = 1;
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Recognizer_native_1Destroy(JNIEnv *env, jobject self, jlong handle) {
    session_t *s = (session_t *) (intptr_t) handle;
    /* a session still recording is freed by its recorder's nativeStop */
    if (s == NULL) return;
    if (s->helper == NULL) session_free(env, s);
    else { s->cancelled = 1; session_stop_helper(env, s); }
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Recognizer_native_1start(JNIEnv *env, jobject self, jlong handle) {
    session_t *s = (session_t *) (intptr_t) handle;
    if (s->helper != NULL) {
        recognizer_error(env, s, 13, "Recognizer is busy.");
        return;
    }
    s->owner = (*env)->NewGlobalRef(env, self);
    char *phrase = system_property(env, "speechkit.phrase");
    heard_parse(&s->heard, phrase);
    free(phrase);
    session_start_helper(env, s, s->model ? s->model : "general");
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Recognizer_native_1finishRecording(JNIEnv *env, jobject self, jlong handle) {
    session_t *s = (session_t *) (intptr_t) handle;
    if (s->helper == NULL || s->finishing) return;
    s->finishing = 1;
    session_stop_helper(env, s);
}

static void recognizer_cancel(JNIEnv *env, session_t *s) {
    if (s->done) return;
    recognizer_error(env, s, 9, "Recognizer was cancelled.");
    s->cancelled = 1;
    session_stop_helper(env, s);
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Recognizer_native_1cancel(JNIEnv *env, jobject self, jlong handle) {
    recognizer_cancel(env, (session_t *) (intptr_t) handle);
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Recognizer_native_1cancelSync(JNIEnv *env, jobject self, jlong handle) {
    recognizer_cancel(env, (session_t *) (intptr_t) handle);
}

JNIEXPORT jstring JNICALL Java_ru_yandex_speechkit_Recognizer_native_1getLanguage(JNIEnv *env, jobject self, jlong handle) {
    session_t *s = (session_t *) (intptr_t) handle;
    return s->language ? (*env)->NewStringUTF(env, s->language) : NULL;
}

JNIEXPORT jstring JNICALL Java_ru_yandex_speechkit_Recognizer_native_1getModel(JNIEnv *env, jobject self, jlong handle) {
    session_t *s = (session_t *) (intptr_t) handle;
    return s->model ? (*env)->NewStringUTF(env, s->model) : NULL;
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Recognizer_native_1setVADEnabled(JNIEnv *env, jobject self, jlong handle, jboolean on) {
    ((session_t *) (intptr_t) handle)->vad = on;
}

JNIEXPORT jboolean JNICALL Java_ru_yandex_speechkit_Recognizer_native_1getVADEnabled(JNIEnv *env, jobject self, jlong handle) {
    return (jboolean) ((session_t *) (intptr_t) handle)->vad;
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Recognizer_native_1mute(JNIEnv *env, jobject self, jlong handle) {
    ((session_t *) (intptr_t) handle)->muted = 1;
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Recognizer_native_1unmute(JNIEnv *env, jobject self, jlong handle) {
    ((session_t *) (intptr_t) handle)->muted = 0;
}

JNIEXPORT jboolean JNICALL Java_ru_yandex_speechkit_Recognizer_native_1isRecognitionAvailable(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

/* ---- SoundRecorderHelper (called on its capture thread) ---- */

JNIEXPORT jint JNICALL Java_ru_yandex_speechkit_internal_SoundRecorderHelper_call_1calculateBufferSize(JNIEnv *env, jobject self,
        jint timeout, jint rate, jint sampleBytes, jint channels) {
    return (jint) ((long) timeout * rate / 1000 * sampleBytes * channels);
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundRecorderHelper_call_1onSoundRecorderStarted(JNIEnv *env, jobject self, jlong h) {
    session_t *s = (session_t *) (intptr_t) h;
    if (s == NULL || s->cancelled) return;
    if (s->kind == KIND_RECOGNIZER) {
        report_event(env, "ysk_core_recording_started");
        call_void(env, cls_recognizer, s->owner, "onRecordingBeginInternal");
    } else {
        jmethodID m = (*env)->GetStaticMethodID(env, cls_spotter, "onPhraseSpotterStartedInternal", "()V");
        (*env)->CallStaticVoidMethod(env, cls_spotter, m);
    }
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundRecorderHelper_call_1handleSoundBuffer(JNIEnv *env, jobject self, jlong h, jobject buffer) {
    session_t *s = (session_t *) (intptr_t) h;
    if (s == NULL) return;
    /* the microphone delivers a buffer at a time: a recorder that returns at once is paced */
    usleep(PACE_US);
    if (s->kind == KIND_RECOGNIZER) recognizer_buffer(env, s, buffer);
    else spotter_buffer(env, s);
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundRecorderHelper_call_1onSoundRecorderError(JNIEnv *env, jobject self, jlong h,
        jint code, jstring message) {
    session_t *s = (session_t *) (intptr_t) h;
    if (s == NULL || s->cancelled) return;
    if (s->kind == KIND_RECOGNIZER) {
        recognizer_error(env, s, 4, "Microphone is not available.");
    } else {
        jobject e = new_error(env, 4, "Microphone is not available.");
        jmethodID m = (*env)->GetStaticMethodID(env, cls_spotter, "onPhraseSpotterErrorInternal", "(Lru/yandex/speechkit/Error;)V");
        (*env)->CallStaticVoidMethod(env, cls_spotter, m, e);
        (*env)->DeleteLocalRef(env, e);
    }
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundRecorderHelper_call_1onSoundRecorderInterrupted(JNIEnv *env, jobject self, jlong h) {
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundRecorderHelper_call_1onSoundRecorderResumed(JNIEnv *env, jobject self, jlong h) {
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundRecorderHelper_changeListener(JNIEnv *env, jobject self, jlong h) {
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundRecorderHelper_call_1onSoundRecorderStopped(JNIEnv *env, jobject self, jlong h) {
    session_t *s = (session_t *) (intptr_t) h;
    if (s == NULL || s->kind != KIND_RECOGNIZER || s->cancelled) return;
    report_event(env, "ysk_core_last_sound_buffer_sended");
    report_event(env, "ysk_core_recording_stopped");
    call_void(env, cls_recognizer, s->owner, "onRecordingDoneInternal");
    recognizer_result(env, s);
}

/* the recorder has let go of the session */
JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundRecorderHelper_nativeStop(JNIEnv *env, jobject self, jlong h) {
    session_t *s = (session_t *) (intptr_t) h;
    if (s == NULL) return;
    if (s->kind == KIND_SPOTTER) {
        jmethodID m = (*env)->GetStaticMethodID(env, cls_spotter, "onPhraseSpotterStoppedInternal", "()V");
        (*env)->CallStaticVoidMethod(env, cls_spotter, m);
        pthread_mutex_lock(&lock);
        if (spotter_session == s) spotter_session = NULL;
        pthread_mutex_unlock(&lock);
        session_free(env, s);
        return;
    }
    if (s->helper != NULL) {
        (*env)->DeleteGlobalRef(env, s->helper);
        s->helper = NULL;
    }
    if (s->owner != NULL) {
        (*env)->DeleteGlobalRef(env, s->owner);
        s->owner = NULL;
    }
    heard_free(&s->heard);
    s->finishing = 0;
    s->cancelled = 0;
    s->done = 0;
    s->buffers = s->words_heard = s->speech_started = s->silence_after = 0;
}

/* ---- PhraseSpotter ---- */

JNIEXPORT jobject JNICALL Java_ru_yandex_speechkit_PhraseSpotterModel_native_1load(JNIEnv *env, jobject self, jstring path) {
    char *p = copy_jstring(env, path);
    if (p == NULL || *p == 0) {
        free(p);
        return new_error(env, 14, "Model path is empty.");
    }
    free(p);
    return new_error(env, 0, "No error.");
}

JNIEXPORT jobject JNICALL Java_ru_yandex_speechkit_PhraseSpotter_native_1setModel(JNIEnv *env, jclass cls, jobject model) {
    jclass mc = (*env)->GetObjectClass(env, model);
    jmethodID get = (*env)->GetMethodID(env, mc, "getPath", "()Ljava/lang/String;");
    char *path = copy_jstring(env, (jstring) (*env)->CallObjectMethod(env, model, get));
    if (path == NULL) return new_error(env, 14, "No model.");
    const char *slash = strrchr(path, '/');
    pthread_mutex_lock(&lock);
    free(spotter_model_word);
    spotter_model_word = strdup(slash ? slash + 1 : path);
    pthread_mutex_unlock(&lock);
    free(path);
    return new_error(env, 0, "No error.");
}

JNIEXPORT jobject JNICALL Java_ru_yandex_speechkit_PhraseSpotter_native_1start(JNIEnv *env, jclass cls) {
    if (spotter_model_word == NULL) return new_error(env, 14, "No model set.");
    if (g_context == NULL) return new_error(env, 12, "SpeechKit is not configured.");
    pthread_mutex_lock(&lock);
    if (spotter_session != NULL) {
        pthread_mutex_unlock(&lock);
        return new_error(env, 0, "No error.");
    }
    session_t *s = calloc(1, sizeof(session_t));
    s->kind = KIND_SPOTTER;
    s->spot_word = strdup(spotter_model_word);
    spotter_session = s;
    pthread_mutex_unlock(&lock);
    char *phrase = system_property(env, "speechkit.spotter.phrase");
    heard_parse(&s->heard, phrase);
    free(phrase);
    session_start_helper(env, s, "general");
    return new_error(env, 0, "No error.");
}

JNIEXPORT jobject JNICALL Java_ru_yandex_speechkit_PhraseSpotter_native_1stop(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    session_t *s = spotter_session;
    if (s != NULL) s->cancelled = 1;
    pthread_mutex_unlock(&lock);
    if (s != NULL) session_stop_helper(env, s);
    return new_error(env, 0, "No error.");
}

/* ---- Vocalizer ---- */

typedef struct {
    jobject vocalizer;      /* global ref */
    jobject player;         /* SoundPlayerHelper, global ref */
    char *language, *text, *voice;
    int auto_play;
    jobject synthesis;      /* last synthesis, global ref */
    int cancelled;
} vocalizer_t;

/* 16 kHz mono PCM: 60 ms of tone per letter (pitch from the letter), 40 ms of silence per space */
static jbyteArray synthesize(JNIEnv *env, const char *text, int *samples_out) {
    size_t len = strlen(text);
    int samples = 0;
    for (size_t i = 0; i < len; i++) samples += text[i] == ' ' ? SAMPLE_RATE * 40 / 1000 : SAMPLE_RATE * 60 / 1000;
    if (samples == 0) samples = 1;
    int16_t *pcm = calloc((size_t) samples, sizeof(int16_t));
    int pos = 0;
    for (size_t i = 0; i < len && pos < samples; i++) {
        int n = text[i] == ' ' ? SAMPLE_RATE * 40 / 1000 : SAMPLE_RATE * 60 / 1000;
        double freq = 150.0 + ((unsigned char) text[i] % 32) * 12.0;
        for (int j = 0; j < n && pos < samples; j++, pos++) {
            if (text[i] == ' ') continue;
            double envelope = sin(M_PI * j / n);
            pcm[pos] = (int16_t) (12000.0 * envelope * sin(2 * M_PI * freq * j / SAMPLE_RATE));
        }
    }
    jbyteArray r = (*env)->NewByteArray(env, samples * 2);
    (*env)->SetByteArrayRegion(env, r, 0, samples * 2, (const jbyte *) pcm);
    free(pcm);
    *samples_out = samples;
    return r;
}

static void vocalizer_call(JNIEnv *env, vocalizer_t *v, const char *name) {
    call_void(env, cls_vocalizer, v->vocalizer, name);
}

JNIEXPORT jlong JNICALL Java_ru_yandex_speechkit_Vocalizer_native_1Create(JNIEnv *env, jclass cls, jobject vocalizer,
        jstring language, jstring text, jboolean autoPlay, jstring voice, jstring emotion) {
    vocalizer_t *v = calloc(1, sizeof(vocalizer_t));
    v->vocalizer = (*env)->NewWeakGlobalRef(env, vocalizer);
    v->language = copy_jstring(env, language);
    v->text = copy_jstring(env, text);
    v->voice = copy_jstring(env, voice);
    v->auto_play = autoPlay;
    return (jlong) (intptr_t) v;
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Vocalizer_native_1Release(JNIEnv *env, jclass cls, jlong h) {
    vocalizer_t *v = (vocalizer_t *) (intptr_t) h;
    if (v == NULL) return;
    if (v->player) (*env)->DeleteGlobalRef(env, v->player);
    if (v->synthesis) (*env)->DeleteGlobalRef(env, v->synthesis);
    (*env)->DeleteWeakGlobalRef(env, v->vocalizer);
    free(v->language);
    free(v->text);
    free(v->voice);
    free(v);
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Vocalizer_native_1Play(JNIEnv *env, jclass cls, jlong h);

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Vocalizer_native_1Start(JNIEnv *env, jclass cls, jlong h) {
    vocalizer_t *v = (vocalizer_t *) (intptr_t) h;
    v->cancelled = 0;
    vocalizer_call(env, v, "onSynthesisBeginInternal");
    if (v->text == NULL || v->text[0] == 0) {
        jobject e = new_error(env, 14, "Nothing to say.");
        jmethodID m = (*env)->GetMethodID(env, cls_vocalizer, "onVocalizerErrorInternal", "(Lru/yandex/speechkit/Error;)V");
        (*env)->CallVoidMethod(env, v->vocalizer, m, e);
        (*env)->DeleteLocalRef(env, e);
        return;
    }
    int samples = 0;
    jbyteArray pcm = synthesize(env, v->text, &samples);
    jobject info = (*env)->NewObject(env, cls_sound_info, (*env)->GetMethodID(env, cls_sound_info, "<init>", "(II)V"),
            SAMPLE_RATE, samples);
    jobject buffer = (*env)->NewObject(env, cls_sound_buffer,
            (*env)->GetMethodID(env, cls_sound_buffer, "<init>", "([BLru/yandex/speechkit/SoundInfo;)V"), pcm, info);
    jobject synthesis = (*env)->NewObject(env, cls_synthesis,
            (*env)->GetMethodID(env, cls_synthesis, "<init>", "(Lru/yandex/speechkit/SoundBuffer;)V"), buffer);
    if (v->synthesis) (*env)->DeleteGlobalRef(env, v->synthesis);
    v->synthesis = (*env)->NewGlobalRef(env, synthesis);
    jmethodID done = (*env)->GetMethodID(env, cls_vocalizer, "onSynthesisDoneInternal", "(Lru/yandex/speechkit/Synthesis;)V");
    (*env)->CallVoidMethod(env, v->vocalizer, done, synthesis);
    (*env)->DeleteLocalRef(env, synthesis);
    (*env)->DeleteLocalRef(env, buffer);
    (*env)->DeleteLocalRef(env, info);
    (*env)->DeleteLocalRef(env, pcm);
    if (v->auto_play) Java_ru_yandex_speechkit_Vocalizer_native_1Play(env, cls, h);
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Vocalizer_native_1Play(JNIEnv *env, jclass cls, jlong h) {
    vocalizer_t *v = (vocalizer_t *) (intptr_t) h;
    if (v->synthesis == NULL || v->cancelled) return;
    if (v->player == NULL) {
        jobject p = (*env)->NewObject(env, cls_player, (*env)->GetMethodID(env, cls_player, "<init>", "(JI)V"),
                (jlong) h, SAMPLE_RATE);
        v->player = (*env)->NewGlobalRef(env, p);
        (*env)->DeleteLocalRef(env, p);
    }
    vocalizer_call(env, v, "onPlayingBeginInternal");
    jmethodID play = (*env)->GetMethodID(env, cls_player, "play", "(Lru/yandex/speechkit/Synthesis;)V");
    (*env)->CallVoidMethod(env, v->player, play, v->synthesis);
    jmethodID all = (*env)->GetMethodID(env, cls_player, "setAllSoundSent", "()V");
    (*env)->CallVoidMethod(env, v->player, all);
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_Vocalizer_native_1Cancel(JNIEnv *env, jclass cls, jlong h) {
    vocalizer_t *v = (vocalizer_t *) (intptr_t) h;
    v->cancelled = 1;
    if (v->player) {
        jmethodID cancel = (*env)->GetMethodID(env, cls_player, "cancel", "()V");
        (*env)->CallVoidMethod(env, v->player, cancel);
    }
}

/* ---- SoundPlayerHelper (called from its timer) ---- */

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundPlayerHelper_call_1onPlayingDone(JNIEnv *env, jobject self, jlong h) {
    vocalizer_t *v = (vocalizer_t *) (intptr_t) h;
    if (v != NULL && !v->cancelled) vocalizer_call(env, v, "onPlayingDoneInternal");
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundPlayerHelper_call_1onPlayerError(JNIEnv *env, jobject self, jlong h, jint code) {
    vocalizer_t *v = (vocalizer_t *) (intptr_t) h;
    if (v == NULL || v->cancelled) return;
    jobject e = new_error(env, code, "Audio playing error.");
    jmethodID m = (*env)->GetMethodID(env, cls_vocalizer, "onVocalizerErrorInternal", "(Lru/yandex/speechkit/Error;)V");
    (*env)->CallVoidMethod(env, v->vocalizer, m, e);
    (*env)->DeleteLocalRef(env, e);
}

JNIEXPORT void JNICALL Java_ru_yandex_speechkit_internal_SoundPlayerHelper_call_1onMarkerReached(JNIEnv *env, jobject self, jlong h) {
}
