/*
 * Finds hosts that answer on host numbers 1 to 254 under the first three parts of a private IPv4
 * address, and reports them through callbacks. startScan checks that the address is site-local and
 * that a network is connected, then runs ScanTask on the AsyncTask thread pool. ScanTask drops the
 * last octet and runs one ScanWorker thread per host number. It waits for all of them, then builds
 * a TcpSearchDevice for each reachable address, with its MAC from the kernel ARP table and its
 * canonical name. startScan and the task share the subnet field.
 */
package com.selbetia.pos.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selbetia.pos.library.domainobjects.TcpSearchDevice;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TcpSearchHelper
{
    private static final String TAG = "com.selbetia.pos.library.utils.r";

    private Context context;
    private String subnet;
    private TcpSearchCallbacks callbacks;

    public TcpSearchHelper(Context context, TcpSearchCallbacks callbacks)
    {
        // Both arguments are required: every outcome is reported through callbacks, and the
        // connectivity check needs the context.
        if (context == null || callbacks == null) { throw new IllegalArgumentException("Context/TcpSearchHelperCallbacks required"); }

        this.context = context;
        this.callbacks = callbacks;
    }

    public void startScan(String ipAddress)
    {
        this.subnet = ipAddress;

        try
        {
            // A literal IP is parsed without a lookup; the site-local test admits only the 10.x,
            // 172.16-31.x and 192.168.x ranges, and any other address ends the call with an error
            // callback.
            InetAddress address = InetAddress.getByName(subnet);
            if (!address.isSiteLocalAddress())
            {
                this.callbacks.OnTcpScanError("Scanning not permitted on public networks");
                return;
            }
        }
        catch (UnknownHostException e)
        {
            AppLogger.logThrowableWithTag(TAG, e);
            this.callbacks.OnTcpScanError("Unable to establish network info");
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Only scan if active network is available
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected())
        {
            this.callbacks.OnTcpScanError("Unable to establish network info");
            return;
        }

        // The thread pool executor keeps this long scan from queuing behind other AsyncTasks on
        // the default serial executor.
        new ScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * OnTcpScanStarted and OnTcpScanComplete come from AsyncTask's main-thread hooks, while
     * OnTcpScanError is called inside startScan on the caller's thread, and in that case no scan
     * starts.
     */
    public interface TcpSearchCallbacks
    {
        void OnTcpScanStarted();
        void OnTcpScanComplete(List<TcpSearchDevice> devices);
        void OnTcpScanError(String errorMessage);
    }

    private class ScanTask extends AsyncTask<Void, Void, List<TcpSearchDevice>>
    {
        @Override
        protected List<TcpSearchDevice> doInBackground(Void... params)
        {
            // With no address, the task completes with an empty list instead of scanning.
            if (subnet == null) { return new ArrayList<TcpSearchDevice>(1); }

            int index = subnet.lastIndexOf(".");
            subnet = subnet.substring(0, index);
            return scanSubnet(subnet);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            callbacks.OnTcpScanStarted();
        }

        @Override
        protected void onPostExecute(List<TcpSearchDevice> devices)
        {
            super.onPostExecute(devices);
            callbacks.OnTcpScanComplete(devices);
        }

        /**
         * Searches /proc/net/arp, splitting rows on runs of spaces into the IP in column 0 and the
         * hardware address in column 3; the header row never matches an address. The first row
         * with this IP decides: a value shaped like aa:bb:cc:dd:ee:ff comes back upper-cased, and
         * anything else gives null, as do no match, an empty argument or a read error.
         */
        private String readMacAddress(String ipAddress)
        {
            if (TextUtils.isEmpty(ipAddress))
            {
                return null;
            }

            BufferedReader br = null;
            try
            {
                final int IP = 0;
                final int MACPOS = 3;

                String line;
                String[] splitted;
                String device;

                br = new BufferedReader(new FileReader("/proc/net/arp"));

                while ((line = br.readLine()) != null)
                {
                    splitted = line.split(" +");
                    if ((splitted != null) && (splitted.length > MACPOS))
                    {
                        device = splitted[IP];

                        if (ipAddress.equals(device))
                        {
                            String mac = splitted[MACPOS];
                            if (mac.matches("..:..:..:..:..:.."))
                            {
                                return mac.toUpperCase();
                            }
                            return null;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                AppLogger.logThrowableWithTag(TAG, e);
            }
            finally
            {
                if (br != null)
                {
                    try
                    {
                        br.close();
                    }
                    catch (IOException e)
                    {
                        AppLogger.logThrowableWithTag(TAG, e);
                    }
                }
            }

            return null;
        }

        /**
         * Blocks the background thread until every worker ends, so the scan lasts as long as its
         * slowest probe, which can take the 4000 ms reachability timeout plus name resolution.
         */
        private List<TcpSearchDevice> scanSubnet(String subnet)
        {
            final int MAX_HOST = 255;
            final int HOSTS_PER_WORKER = 1;
            List<InetAddress> devices;
            LinkedList<InetAddress> hosts = new LinkedList<InetAddress>();
            // There are 254 workers with one host each: worker i probes subnet + "." + (i + 1), so
            // hosts .1 through .254.
            ScanWorker[] workers = new ScanWorker[MAX_HOST - 1];
            Thread[] threads = new Thread[MAX_HOST - 1];

            // Start thread for each ip in subnet
            for (int i = 0; i < workers.length; i++)
            {
                workers[i] = new ScanWorker(subnet, HOSTS_PER_WORKER * i + 1, HOSTS_PER_WORKER);
                threads[i] = new Thread(workers[i]);

            }

            // Start all threads
            for (int i = 0; i < threads.length; i++)
            {
                // Every thread is started before any join, so the probes run at the same time
                // rather than one after another.
                threads[i].start();
            }

            // Wait until scan is completed for all worker threads
            for (int i = 0; i < threads.length; i++)
            {
                try
                {
                    // An interrupted join is only logged, and the loop goes on to the next thread.
                    threads[i].join();
                }
                catch (InterruptedException e)
                {
                    AppLogger.logThrowableWithTag(TAG, e);
                }
            }

            // Consolidate results after scan is completed
            for (int i = 0; i < workers.length; i++)
            {
                // Each list is read only after its thread's join has returned, which makes its
                // contents visible here without locking; results come out in host-number order.
                devices = workers[i].getReachableHosts();
                for (InetAddress device : devices)
                {
                    // Re-resolve the address from its host address string
                    try
                    {
                        // If this lookup fails, the original address object is kept.
                        device = InetAddress.getByName(device.getHostAddress());
                    }
                    catch (UnknownHostException e)
                    {
                        AppLogger.logThrowableWithTag(TAG, e);
                    }

                    hosts.add(device);
                }
            }

            List<TcpSearchDevice> scannedDevices = new ArrayList<TcpSearchDevice>(hosts.size());
            for (InetAddress address : hosts)
            {
                // getCanonicalHostName may do a reverse lookup and returns the IP text when no
                // name is found; the MAC is null when the ARP table has no usable entry.
                scannedDevices.add(new TcpSearchDevice(address.getHostAddress(), readMacAddress(address.getHostAddress()), address.getCanonicalHostName()));
            }

            return scannedDevices;
        }
    }

    /**
     * Probes a run of consecutive host numbers under one prefix and keeps those that answer; each
     * worker owns its list, and only its own thread writes to it.
     */
    private class ScanWorker implements Runnable
    {
        private String baseAddress;
        private Integer startHost;
        private Integer hostCount;
        private List<InetAddress> reachableHosts;

        public ScanWorker(String baseAddress, Integer startHost, Integer hostCount)
        {
            this.baseAddress = baseAddress;
            this.startHost = startHost;
            this.hostCount = hostCount;
            this.reachableHosts = new LinkedList<InetAddress>();
        }

        /**
         * Returns the live list rather than a copy, so read it only after the worker's thread has
         * finished.
         */
        public List<InetAddress> getReachableHosts()
        {
            return reachableHosts;
        }

        @Override
        public void run()
        {
            final int timeout = 4000;
            String host;
            InetAddress address;

            // Covers startHost through startHost + hostCount - 1, so startHost 5 with hostCount 1
            // probes only .5.
            for (int i = startHost; i < (startHost + hostCount); i++)
            {
                host = baseAddress + "." + i;

                try
                {
                    address = InetAddress.getByName(host);
                    // Waits up to 4000 ms per host; hosts that do not answer are not added, and
                    // failures to resolve or probe are logged and skipped.
                    if (address.isReachable(timeout))
                    {
                        reachableHosts.add(address);
                    }
                }
                catch (IOException e)
                {
                    AppLogger.logThrowableWithTag(TAG, e);
                }
            }
        }
    }
}
