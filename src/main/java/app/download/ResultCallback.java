package app.download;

public interface ResultCallback {
     int process(TaskInfo result);
}
