/*
 * Keeps the last SIZE network log entries. After each addSample it recomputes estimate as the
 * average per-entry transfer rate, weighted by each entry's share of the window's total response
 * size. totalResponse is a running sum kept in step with the queue, and peakRate holds the highest
 * single rate ever added, even after that entry leaves the window.
 */
package app.transfer;

import java.util.LinkedList;
import java.util.Queue;

import netlog.NetworkLogEntry;

/**
 * Трекер пропускной способности по последним записям
 */
public final class ThroughputTracker {

    public final static int SIZE = 5;    //Размер окна

    private final Queue<NetworkLogEntry> log = new LinkedList<NetworkLogEntry>();

    public double estimate = 0; //Оцененная производительность

    private double peakRate = 0;

    private double totalResponse = 0;

    //Перерасчет: средняя скорость, взвешенная по размеру ответа
    private void recalculate() {
        double estimate = 0;
        for (NetworkLogEntry entry : log) {
            long rate = 0;
            // Entries whose end time is not after their start time count as rate 0, but their size
            // still dilutes the weights. For example, sizes 1000 and 3000 with rates 10 and 30
            // give 10*0.25 + 30*0.75 = 25.
            if (entry.endTime > entry.startTime) rate = entry.responseSize / (entry.endTime - entry.startTime);
            estimate += (rate) * (entry.responseSize / totalResponse);
        }
        // If totalResponse is 0, each weight is 0/0.0, which is NaN, and the previous estimate is
        // kept.
        if (!Double.isNaN(estimate)) this.estimate = estimate;
    }

    public synchronized void addSample(NetworkLogEntry entry) {
        if (null != entry) {
            double rate = 0;
            if (entry.endTime > entry.startTime) rate = entry.responseSize / (entry.endTime - entry.startTime);
            if (rate > peakRate) {
                peakRate = rate;
            }
            log.add(entry);
            //Кэшируем сумму размеров ответов в окне
            totalResponse += entry.responseSize;
            // Each call adds exactly one entry, so a single poll brings the window back to SIZE.
            if (log.size() > SIZE) {
                //Удаляем самую старую запись
                NetworkLogEntry oldest = log.poll();
                totalResponse -= oldest.responseSize;
            }
            recalculate();
        }
    }

}
