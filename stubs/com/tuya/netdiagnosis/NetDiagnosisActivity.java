/*
 * Stand-in for the network-diagnosis library's screen: probes each host that NetDiagnosisConfig
 * holds (the name resolves, then, where the target asks for TCP, its port connects) and lists each
 * with its result.
 */
package com.tuya.netdiagnosis;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.netdiagnosis.model.DomainPort;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class NetDiagnosisActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DomainPort[] targets = NetDiagnosisConfig.getUrls();
        List<String> rows = new ArrayList<>();
        for (DomainPort target : targets) {
            rows.add(name(target) + " ...");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        new Thread(() -> {
            for (int i = 0; i < targets.length; i++) {
                int row = i;
                String line = name(targets[i]) + " " + probe(targets[i]);
                runOnUiThread(() -> {
                    rows.set(row, line);
                    adapter.notifyDataSetChanged();
                });
            }
        }, "netdiagnosis").start();
    }

    private static String name(DomainPort target) {
        return target.label + " " + target.domain + ":" + target.port;
    }

    private static String probe(DomainPort target) {
        InetAddress address;
        try {
            address = InetAddress.getByName(target.domain);
        } catch (IOException e) {
            return "not resolved";
        }
        if (!target.tcp) {
            return address.getHostAddress();
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, target.port), 3000);
            return address.getHostAddress() + ", connected";
        } catch (IOException e) {
            return address.getHostAddress() + ", no connection";
        }
    }
}
