/*
 * Lazily created singleton whose start() hands QuanetroService to the HelloDaemon DaemonEnv
 * helper, which starts the service and may bind to it.
 */
package app.client.core.manager;

import com.pelbelor.DrivingMeter.service.QuanetroService;
import com.xdandroid.hellodaemon.DaemonEnv;

/**
 * 后台服务：权限齐全后启动前台保活的计价服务
 */
public class BackgroundServiceManager {
    public static BackgroundServiceManager instance;

    public static synchronized BackgroundServiceManager getInstance() {
        if (instance == null) {
            instance = new BackgroundServiceManager();
        }
        return instance;
    }

    public void start() {
        DaemonEnv.startServiceMayBind(QuanetroService.class);
    }
}
