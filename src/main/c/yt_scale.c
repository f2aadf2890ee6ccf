/*
 * libyt_scale: native open and close of com.gl.glscale.serialport.SerialPort.
 */
#include <jni.h>
#include <fcntl.h>
#include <termios.h>
#include <unistd.h>

static speed_t to_speed(jint baudrate) {
    switch (baudrate) {
        case 1200: return B1200;
        case 2400: return B2400;
        case 4800: return B4800;
        case 9600: return B9600;
        case 19200: return B19200;
        case 38400: return B38400;
        case 57600: return B57600;
        case 115200: return B115200;
        default: return 0;
    }
}

/* Opens path read-write with flags in raw mode at baudrate; null when the open or the rate fails. */
JNIEXPORT jobject JNICALL
Java_com_gl_glscale_serialport_SerialPort_open(JNIEnv *env, jclass cls, jstring path, jint baudrate, jint flags) {
    speed_t speed = to_speed(baudrate);
    if (speed == 0) {
        return NULL;
    }
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    int fd = open(name, O_RDWR | O_NOCTTY | flags);
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (fd < 0) {
        return NULL;
    }
    struct termios cfg;
    if (tcgetattr(fd, &cfg) != 0) {
        close(fd);
        return NULL;
    }
    cfmakeraw(&cfg);
    cfsetispeed(&cfg, speed);
    cfsetospeed(&cfg, speed);
    if (tcsetattr(fd, TCSANOW, &cfg) != 0) {
        close(fd);
        return NULL;
    }
    jclass fdClass = (*env)->FindClass(env, "java/io/FileDescriptor");
    jobject fileDescriptor = (*env)->NewObject(env, fdClass, (*env)->GetMethodID(env, fdClass, "<init>", "()V"));
    (*env)->SetIntField(env, fileDescriptor, (*env)->GetFieldID(env, fdClass, "fd", "I"), fd);
    return fileDescriptor;
}

/* Closes the descriptor held in mFd. */
JNIEXPORT void JNICALL
Java_com_gl_glscale_serialport_SerialPort_close(JNIEnv *env, jobject self) {
    jclass portClass = (*env)->GetObjectClass(env, self);
    jobject fileDescriptor = (*env)->GetObjectField(env, self,
            (*env)->GetFieldID(env, portClass, "mFd", "Ljava/io/FileDescriptor;"));
    if (fileDescriptor == NULL) {
        return;
    }
    jclass fdClass = (*env)->GetObjectClass(env, fileDescriptor);
    int fd = (*env)->GetIntField(env, fileDescriptor, (*env)->GetFieldID(env, fdClass, "fd", "I"));
    if (fd >= 0) {
        close(fd);
    }
}
