/*
 * A recorder setting made of a buffer size and a time slice. The values are either given directly,
 * copied from one of the presets in the nested Recorder enum, or left at zero by the no-argument
 * constructor.
 */
package kd.bos.gptas.api.audio;

/**
 * 录音配置
 *
 *
 */
public class AudioRecorder extends kd.bos.gptas.api.audio.template.Recorder {
    /**
     * 缓冲区大小
     */
    private int bufferSize;

    /**
     * 时间片
     */
    private int timeSlice;


    public AudioRecorder() {
    }

    /**
     * Inside this class the simple name Recorder refers to the nested enum, not the template
     * superclass. This constructor therefore accepts only a preset and copies its two numbers.
     */
    public AudioRecorder(Recorder recorder) {
        this.bufferSize = recorder.getBufferSize();
        this.timeSlice = recorder.getTimeSlice();
    }

    public AudioRecorder(int bufferSize, int timeSlice) {
        this.bufferSize = bufferSize;
        this.timeSlice = timeSlice;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getTimeSlice() {
        return timeSlice;
    }

    public void setTimeSlice(int timeSlice) {
        this.timeSlice = timeSlice;
    }

    public enum Recorder {

        /**
         * Each preset pairs a buffer size with a time slice. For example, size2048_2 passed to the
         * copying constructor yields bufferSize 2048 and timeSlice 200.
         */
        size1024(1024, 100),
        size1024_2(1024, 200),
        size2048_1(2048, 100),
        size2048_2(2048, 200),
        size4096(4096, 200);

        private final int bufferSize;
        private final int timeSlice;

        Recorder(int bufferSize, int timeSlice) {
            this.bufferSize = bufferSize;
            this.timeSlice = timeSlice;
        }

        public int getBufferSize() {
            return bufferSize;
        }

        public int getTimeSlice() {
            return timeSlice;
        }
    }
}
