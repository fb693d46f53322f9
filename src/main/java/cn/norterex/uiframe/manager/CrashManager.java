/*
 * Installs itself as the process-wide default uncaught-exception handler on the first init call,
 * keeping whatever handler was set before it. When a thread dies from an uncaught throwable, it
 * writes a text report to the crash directory set by init. The report holds the time, the thread
 * name, app, OS and device details, and the stack trace. It then hands the throwable to the
 * earlier handler, or ends the process if there was none.
 */
package cn.norterex.uiframe.manager;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局crash异常类
 */

public class CrashManager implements Thread.UncaughtExceptionHandler {
    private String crashPath;//异常存放路径
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;//系统默认的异常处理器
    private Application context;
    private static CrashManager crashManager;

    private CrashManager(Application context) {
        // The earlier handler must be read before this one is installed; reading it afterwards
        // would return this object and uncaughtException would call itself endlessly.
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);//设置该CrashHandler为程序的默认处理器
        this.context = context;
    }


    /**
     * Crash files go into a Crash folder under the app's external cache directory.
     */
    public static CrashManager init(Application context) {//缺省保存路径
       return init(context,context.getExternalCacheDir()+"/Crash");
    }

    public static CrashManager init(Application context, String savePath) {//自定义保存路径
        // Only the first call builds the instance and installs the handler, so the Application
        // from that call is kept. Later calls only replace the save path.
        if(crashManager==null){
            crashManager=new CrashManager(context);
        }
        crashManager.crashPath=savePath;
        return crashManager;
    }

    public interface OnCrashListener {

        void onCrash(File file);
    }


    /**
     * 当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法
     * thread为出现未捕获异常的线程，ex为未捕获的异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The exception is printed and written to file, then passed to the saved previous handler.
        ex.printStackTrace();
        // The report is written first because the earlier handler may end the process.
        handleException(ex);
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler nothing else would stop the app, so the process is killed
            // here and exit is called as well.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }


    //把异常信息写入文件
    private boolean handleException(Throwable ex) {
        // IO failures are caught so that the throwable still reaches the earlier handler.
        try {
            dumpExecptionToSdCard(ex);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    private void dumpExecptionToSdCard(Throwable ex) throws IOException {
        File dir = new File(crashPath); //根据路径创建目录
        // If the folder cannot be made, the FileWriter below throws an IOException that
        // handleException catches.
        if (!dir.exists()) dir.mkdirs();
        // The same second-precision timestamp heads the report and names its file.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());//获取当前时间
        File file = new File(dir, time + ".txt");//以当前时间创建log文件
        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));//输出流
        // The runtime calls uncaughtException on the dying thread, so this is that thread's name.
        pw.println(time + " " + Thread.currentThread().getName());
        pw.print(dumpPhoneInfo().toString());//打印手机信息到日志文件
        pw.println();
        ex.printStackTrace(pw);
        // Closing flushes the BufferedWriter; without it the buffered report text could be lost.
        pw.close();
        uploadExceptionToServer(file);
    }


    //获取手机相关信息存入到StringBuilder中
    private StringBuilder dumpPhoneInfo() {
        StringBuilder sb = new StringBuilder();//新建手机信息builder
        PackageManager pm = context.getPackageManager();//拿到PackageManager管理
        PackageInfo pi = null;
        try {// 拿到软件包信息PI
            // If the package lookup fails, pi stays null and the version fields print as ??.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The result has four lines: App Version name(code), OS Version release(sdk), Vendor
        // model(manufacturer), and CPU ABI.
        sb.append("App Version: ");
        sb.append(pi == null ? "??" : pi.versionName);//获取版本信息
        sb.append("(");
        sb.append(pi == null ? "??" : pi.versionCode);//获取版本code
        sb.append(")\n");
        //拼接系统信息
        sb.append("OS Version: ");
        sb.append(Build.VERSION.RELEASE);
        sb.append("(");
        sb.append(Build.VERSION.SDK_INT);
        sb.append(")\n");
        sb.append("Vendor: ");
        sb.append(Build.MODEL);
        sb.append("(");
        sb.append(Build.MANUFACTURER);
        sb.append(")");
        sb.append("\n");
        sb.append("CPU ABI: ");
        // SUPPORTED_ABIS exists only from Lollipop on, so older devices print the single CPU_ABI
        // instead. Each listed ABI is followed by a space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS != null) {
            for (String abi : Build.SUPPORTED_ABIS)
                sb.append(abi).append(" ");
        } else
            sb.append(Build.CPU_ABI);
        sb.append("\n");
        return sb;
    }

    private void uploadExceptionToServer(File file) {

    }


    //测试方法,调用即可触发异常,
    public static void testCrash() {
        // Thrown on the calling thread; if nothing catches it, it reaches uncaughtException above.
        throw new RuntimeException("Test Crash!");
    }
}
