/*
 * Samples the microphone as 8 kHz mono 16-bit PCM and turns it into color updates for a listener.
 * The constructor creates the AudioRecord, and resume starts it and subscribes an RxJava interval
 * that fires every 120 ms on one worker thread. Each tick reads a chunk, trims it to a
 * power-of-two length and runs fft in place. It then passes the integer results through
 * MusicUtils.parseMusicData and MusicUtils.getColor to the listener. pause disposes the
 * subscription and stops recording, release pauses before freeing the AudioRecord, and reqRecord
 * is the flag these steps share.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tuya.smart.android.common.utils.L;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class LightRecorder {
    public static final String TAG = "RecorderManager";

    /**
     * A single-thread executor named recorderThread, so ticks from the interval are handled one at
     * a time, in order, on one thread.
     */
    private Scheduler observeOnSchedule = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "recorderThread");
        }
    }));

    private int GAP = 4;
    /**
     * Each tick appends its read buffer to inBuf and locks on it around the FFT step.
     */
    private ArrayList<short[]> inBuf = new ArrayList<>();
    private ArrayList<int[]> outBuf = new ArrayList<>();

    private int length = 256;
    /**
     * 采样频率8kHz。
     */
    static final int frequency = 8000;
    /**
     * 录音的声道，单声道
     */
    static final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
    /**
     * 量化的精度
     */
    static final int audioEncodeing = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 录音最小缓冲区大小
     */
    private int minBufferSize = AudioRecord.getMinBufferSize(frequency,
            channelConfiguration, audioEncodeing);
    /**
     * Set by resume and cleared by pause. Every tick checks it first, so a tick already queued
     * when pause runs does nothing.
     */
    private boolean reqRecord = false;
    private Disposable disposable;
    //活的AudioRecord对象
    private AudioRecord audioRecord;
    private IMusicRgbListener rgbChangeListener;

    public LightRecorder() {
        this(AudioRecord.getMinBufferSize(frequency,
                channelConfiguration, audioEncodeing));
    }

    public LightRecorder(int minBufferSize) {
        this.minBufferSize = minBufferSize;
        this.minBufferSize = AudioRecord.getMinBufferSize(frequency,
                channelConfiguration, audioEncodeing);
        // For example, a minimum buffer of 640 gives a GAP of 5, and any buffer of 128 or less
        // gives 1.
        this.GAP = this.minBufferSize > 128 ? (this.minBufferSize / 128) : 1;
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration, audioEncodeing, this.minBufferSize);
    }


    /**
     * Radix-2 FFT in place over ta[0..n-1]. n must be a power of two, which up2int ensures, and ta
     * must hold at least n non-null entries. The method does a bit-reversal reorder first, then m
     * stages of butterflies.
     */
    public void fft(Complex[] ta, int n) {
        // 长度小于2时无需变换，且下面求级数的循环不会结束
        if (n < 2) {
            return;
        }

        int j = n / 2;                                      //初始化“按位倒序”的重新排序
        for (int i = 1; i <= n - 2; i++) {                   //执行“按位倒序”重新排序
            // Swapping only when i < j moves each pair once, so for n = 8 the swaps are 1 with 4
            // and 3 with 6.
            if (i < j) {
                Complex t = ta[j];
                ta[j] = ta[i];
                ta[i] = t;
            }
            int k = n / 2;
            while (j >= k) {
                j = j - k;
                k = k / 2;
            }
            j = j + k;
        }
        float PI = pi;    //PI 3.1415927
        Complex WN;                //WN=cos((2*pi)/N)-j*sin((2*pi)/N)
        WN = new Complex();
        Complex W;
        W = new Complex();
        int temp = n;
        int m = 1;
        // m becomes log2(n). For n = 8, temp goes 8, 4, 2, giving m = 3, and for n = 2 the loop is
        // skipped and m stays 1.
        while (temp / 2 != 1) {                //N-1具有的位码对应的M的值，即级数
            m++;
            temp = temp / 2;
        }
        for (int L = 1; L <= m; L++)                                //执行FFT的m级蝶形运算
        {
            int B = (int) Math.pow(2, L);                           //B实际上是 2的L次方
            // Stage L combines blocks of size B, and f picks the angle 2*PI*f/B. Every butterfly
            // at the same offset shares that angle, so WN is computed once per f.
            for (int f = 0; f < B / 2; f++)                            //12,34,56级蝶形运算
            {
                double vLN = (2 * PI) / B * (f);                    //V(L,N)=2*pi/(2^L)*f
                WN.real = Math.cos(vLN);                            //WN=cos((2*pi)/N)-j*sin((2*pi)/N)
                WN.image = Math.sin(vLN) * (-1);
                for (int k = f; k < n; k = k + B)                   //k为蝶形顶端数据的下标
                {
                    Complex t1, t2;                                 //t1为蝶形顶端符号数据，t2为蝶形底端符号数据
                    int q = k + B / 2;                              //q：相对偏移量
                    // Both inputs are read into t1 and t2 before either slot is written, so both
                    // outputs are computed from the stage's inputs.
                    t1 = ta[k];
                    t2 = (ta[q].cc(WN));                              //W(vLN)*a'[q]
                    ta[q] = (t1.cut(t2));                               //a[q]=a'[k]-W(vLN)*a'[q]
                    ta[k] = (t1.sum(t2));
                }
            }
        }
    }

    public void init() {
        synchronized (this) {
            L.i(TAG, "Start to init record!");
        }
    }

    public void pause() {
        synchronized (this) {
            L.i(TAG, "Start to pause record!");
            if (reqRecord) {
                reqRecord = false;
                if (disposable != null) {
                    disposable.dispose();
                }

                //停止
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            }
        }
    }

    public void release() {
        synchronized (this) {
            L.i(TAG, "Start to release record!");
            // Pausing first stops the subscription, so no tick reads from the AudioRecord after it
            // is released.
            pause();
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
            }
        }
    }

    public void resume() {
        synchronized (this) {
            L.i(TAG, "Start to resume record!");
            try {
                //start audio record
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                    audioRecord.startRecording();
                }
            } catch (IllegalStateException e) {
                L.i(TAG, e.getMessage());
            }
            reqRecord = true;

            //接收并操作字节数据，这个可以在子线程耗时操作
            disposable = Observable.interval(120, TimeUnit.MILLISECONDS).observeOn(observeOnSchedule).
                    subscribe(new Consumer<Long>() {
                        //a short buffer
                        short[] buffer = new short[minBufferSize];
                        Gap seqCtl = new Gap();

                        @Override
                        public void accept(Long aLong) throws Exception {
                            //是否在录音
                            if (!reqRecord || !seqCtl.isPassNext()) {
                                return;
                            }
                            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                                //r是实际读取的数据长度
                                int r = audioRecord.read(buffer, 0, minBufferSize / 8);
                                L.i(TAG, "buffer==" + buffer.length);

                                synchronized (inBuf) {
                                    inBuf.add(buffer);

                                    length = up2int(r);

                                    short[] xn = new short[length];
                                    System.arraycopy(buffer, 0, xn, 0, length);

                                    Complex[] complexs = new Complex[length];
                                    int[] cs = new int[length];
                                    for (int i = 0; i < length; i++) {
                                        complexs[i] = new Complex((double) xn[i]);
                                    }
                                    fft(complexs, length);
                                    for (int i = 0; i < length; i++) {
                                        cs[i] = complexs[i].getIntValue();
                                    }

                                    int musicData = MusicUtils.parseMusicData(cs);
                                    // Negative results from parseMusicData are clamped to 0.
                                    if (musicData < 0) {
                                        musicData = 0;
                                    }
                                    L.e(TAG, "LightRecorder musicData ==" + musicData);
                                    // getColor must return at least five values. The listener also
                                    // gets a fixed 100 and musicData / 10 with integer division,
                                    // so 57 gives 5.
                                    int[] color = MusicUtils.getColor(musicData);
                                    if (rgbChangeListener != null) {
                                        rgbChangeListener.onMusicRgbChange(color[0], color[1], color[2], color[3], color[4], 100, musicData / 10);
                                    }

                                }
                            }
                        }
                    });
        }
    }

    public void setRgbChangeListener(IMusicRgbListener rgbChangeListener) {
        this.rgbChangeListener = rgbChangeListener;
    }

    public void removeRgbChangeListener() {
        this.rgbChangeListener = null;
    }

    /**
     * Returns the largest power of two not above value: 160 gives 128, and 128 gives 128. A value
     * of 0 or a negative read result gives 0, which leaves the arrays empty and makes fft return
     * at once.
     */
    private int up2int(int value) {
        int length = 1;
        while (length <= value) {
            length = length << 1;
        }
        return length >> 1;
    }

    public static final float pi = 3.1415927f;
}
