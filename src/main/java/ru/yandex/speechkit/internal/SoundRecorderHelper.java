/*
 * Captures mono 16-bit PCM on a dedicated thread and passes each buffer to a native recorder
 * through native callbacks keyed by a handle. start() launches a CaptureThread, which sets up
 * AudioRecord, reports started, and reads buffers until stop() sets the volatile stopped flag. It
 * then stops and releases the recorder, reports stopped, calls nativeStop and zeroes the handle.
 * changeListener(boolean) only raises flags; the loop carries out the native listener switch
 * between two buffers and wraps it in lifecycle callbacks.
 */
package ru.yandex.speechkit.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.nio.ByteBuffer;

import android.support.v4.content.ContextCompat;

class SoundRecorderHelper {
	static final String TAG = "SpeechKit";
	static final int NUM_UPDATES = 2;

	/**
	 * Sample size and channel count are passed to the native buffer-size calculation.
	 */
	static final int SAMPLE_SIZE = 2; // s16le, bytes
	static final int CHANNELS_COUNT = 1;
	
	/**
	 * Native handle passed to every callback. It is set to zero after nativeStop at the end of
	 * capture.
	 */
	long nativeRecorder;
	Context context;

	int sampleRate;
	/**
	 * Passed, along with the audio format, to call_calculateBufferSize.
	 */
	int bufferCaptureTimeout;
	String sessionMode;
	private static final String sessionModeGeneral = "general";
	
	class CaptureThread extends Thread {
        AudioRecord recorder;
        private int bufferSizeInBytes;
        
        final SoundRecorderHelper helper;

        CaptureThread(SoundRecorderHelper helper) {
        	this.helper = helper;
        }
    	
    	/**
    	 * This must be installed before start() to take effect. Only OutOfMemoryError is handled
    	 * here: the recorder is released, error 0 is reported with the message, nativeStop is
    	 * called and the handle is zeroed. Any other throwable goes to the default handler, if
    	 * there is one.
    	 */
    	public void initUncaughtExceptionHandler() {
    		setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
				
				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					if (ex instanceof OutOfMemoryError) {
						// The recorder is still null if memory ran out before initRecorder created
						// it.
						if (recorder != null) {
							if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
								recorder.stop();
							}
							recorder.release();
						}
						helper.call_onSoundRecorderError(nativeRecorder, 0, ex.getMessage());
						helper.nativeStop(nativeRecorder);
						
						nativeRecorder = 0;
					} else {
						UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
						if (handler != null) {
							handler.uncaughtException(thread, ex);
						}
					}
				}
			});			
    	}

        @Override
        public void run() {
        	// On failure the error and nativeStop are reported without any started callback, and
        	// the handle is left unchanged.
        	if (!initRecorder()) {
        		helper.call_onSoundRecorderError(nativeRecorder, 0, "initRecorder() failed");
        		helper.nativeStop(nativeRecorder);
        		return;
			}
            recorder.startRecording();
            
            helper.call_onSoundRecorderStarted(nativeRecorder);
            
            // stopped is checked once per buffer, so stop() takes effect only after the current
            // read returns.
            while (!stopped) {
            	// A new direct buffer is allocated for every read, so each native callback
            	// receives its own memory, which native code can reach by address.
            	ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSizeInBytes);                                
            	recorder.read(buffer, bufferSizeInBytes);
            	
            	// The switch happens after a read, so the buffer just read goes to the listener in
            	// place after the switch.
            	if (listenerChangeRequested) { // switching listeners
            		
            		// A starting listener is wrapped in interrupted and started callbacks;
            		// otherwise it gets stopped and resumed.
            		if (newListenerStarting) {
            			helper.call_onSoundRecorderInterrupted(nativeRecorder);
            			helper.changeListener(nativeRecorder);
            			helper.call_onSoundRecorderStarted(nativeRecorder);
            		} else {
            			helper.call_onSoundRecorderStopped(nativeRecorder);
            			helper.changeListener(nativeRecorder);
            			helper.call_onSoundRecorderResumed(nativeRecorder);
            		}
            		
            		listenerChangeRequested = false;
            	}
            	
            	helper.call_handleSoundBuffer(nativeRecorder, buffer);
            }
            recorder.stop();
            recorder.release();
            
            helper.call_onSoundRecorderStopped(nativeRecorder);
            
            helper.nativeStop(nativeRecorder);
            nativeRecorder = 0;
        }

        /**
         * Returns false, after logging, when the permission is missing, no minimum buffer size is
         * available, the constructor rejects the parameters, or the recorder is left
         * uninitialized.
         */
        boolean initRecorder() {
        	if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
        		Log.e(TAG, "Permission denial: Need RECORD_AUDIO permission to start recording for recognition");
        		return false;
        	}
        	
        	int audioSource;
        	int sampleRateInHz = sampleRate;
        	int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        	
        	// The "general" mode uses the plain microphone; any other mode uses the
        	// voice-recognition source.
        	if (sessionMode.equals(sessionModeGeneral)) {
        		audioSource = MediaRecorder.AudioSource.MIC;
        	} else {
        		audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
        	}
        	// first try CHANNEL_IN_MONO, then fall back to the legacy mono constant
        	bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate,
        			channelConfig,
        			AudioFormat.ENCODING_PCM_16BIT);
        	// Both error codes count as failure and lead to one retry with the legacy mono
        	// constant.
        	if (bufferSizeInBytes == AudioRecord.ERROR || bufferSizeInBytes == AudioRecord.ERROR_BAD_VALUE) {
        		channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        		bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate,
            			channelConfig,
            			AudioFormat.ENCODING_PCM_16BIT);
        		if (bufferSizeInBytes == AudioRecord.ERROR || bufferSizeInBytes == AudioRecord.ERROR_BAD_VALUE) {
                    Log.e(TAG, "initRecorder: Failed to getMinBufferSize.");
                    return false;
                }
        	}
        	
        	// The larger of the native size and the platform minimum is used; for example, native
        	// 3200 and minimum 1280 give 3200, AudioRecord gets 6400, and each read takes 3200.
        	bufferSizeInBytes = Math.max(
        			helper.call_calculateBufferSize(bufferCaptureTimeout, sampleRate, SAMPLE_SIZE, CHANNELS_COUNT),
        			bufferSizeInBytes);
        	try {
        	recorder = new AudioRecord(audioSource,
        			sampleRateInHz,
        			channelConfig,
        			AudioFormat.ENCODING_PCM_16BIT,
        			bufferSizeInBytes * 2);
        	} catch (IllegalArgumentException e) {
        		// Builds the rejected parameters into the log line, with the buffer size shown
        		// doubled as it was passed.
        		String params = ". Params: audioSource=";
        		params += audioSource;
        		params += ", sampleRateInHz=";
        		params += sampleRateInHz;
        		params += ", channelConfig=";
        		params += channelConfig;
        		params += ", audioFormat=";
        		params += AudioFormat.ENCODING_PCM_16BIT;
        		params += ", bufferSizeInBytes=";
        		params += bufferSizeInBytes*2;
        		
        		Log.e(TAG, e.getMessage() + params);
        		return false;
        	}
        	
        	// The constructor can return an unusable object without throwing, so its state is
        	// checked too.
        	if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
                Log.e(TAG, "initRecorder: Failed to initialize AudioRecord.");
                return false;
            }
            
            return true;
        }
    };

    /**
     * Written by stop() on the caller's thread and read by the capture loop, which is why it is
     * volatile.
     */
    volatile boolean stopped;    
    /**
     * Set by changeListener(boolean) and cleared by the capture loop once the switch is done.
     */
    boolean listenerChangeRequested;
    boolean newListenerStarting;

    /**
     * The native overload that performs the switch; it is called only from the capture thread.
     */
    private native void changeListener(long recorder);
	
	final native void call_handleSoundBuffer(long recorder, ByteBuffer data);
	final native void call_onSoundRecorderError(long recorder, int errorCode, String message);
	final native void call_onSoundRecorderStarted(long recorder);
	final native void call_onSoundRecorderInterrupted(long recorder);
	final native void call_onSoundRecorderResumed(long recorder);
	final native void call_onSoundRecorderStopped(long recorder);
	
	final native int call_calculateBufferSize(int captureTimeout, int sampleRate, int sampleBytesCount, int channelsCount);
	
	final native void nativeStop(long recorder);
    
    /**
     * Only stores the settings; nothing is recorded until start().
     */
    public SoundRecorderHelper(Context c, String sessionMode, int sampleRate, int bufferCaptureTimeout, long nativeRecorder) {
    	this.context = c;
    	this.nativeRecorder = nativeRecorder;
    	this.sessionMode = sessionMode;
    	this.sampleRate = sampleRate;
    	this.bufferCaptureTimeout = bufferCaptureTimeout;
    }
    
    /**
     * stopped is never reset, so a start() after stop() sets up recording, reports started, and
     * then ends at once.
     */
    public void start() {
    	CaptureThread thread = new CaptureThread(this);
    	thread.initUncaughtExceptionHandler();
    	thread.start();
    }
    
    /**
     * Returns at once; teardown and nativeStop follow on the capture thread after its current
     * read.
     */
    public void stop() {
    		stopped = true;
    }
    
    /**
     * Requests a switch of the listener that consumes the recorded data.
     * The switch itself is performed on the capture thread.
     * 
     * @param isStarting whether the new listener is starting or stopping.
     */
    public void changeListener(boolean isStarting) {
    	listenerChangeRequested = true;
    	newListenerStarting = isStarting;
    }
}
