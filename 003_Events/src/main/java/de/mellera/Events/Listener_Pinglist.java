/*
 * Rewrites the proxy's server-list ping reply while System.Wartungen is true, choosing the MOTD by
 * System.MOTD.Use and optionally swapping the version label for System.Slot.Text.
 */
package de.mellera.Events;

import de.mellera.ConfigManager.CFG;

import java.io.IOException;

import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class Listener_Pinglist implements Listener {
    @EventHandler
    public void onServerlist(ProxyPingEvent e){
        ServerPing ping = e.getResponse();
        try {
            // When this flag is false the response is left exactly as the proxy built it.
            if(new CFG().getBoolean("System.Wartungen")){

                if(new CFG().getBoolean("System.MOTD.Use")) {
                    // Replacing '&' with '§' turns config colour codes into ones the client
                    // renders.
                    ping.setDescription(new CFG().getString("System.MOTD.Maintenance").replace("&","§"));
                    e.setResponse(ping);
                } else {
                    ping.setDescription(new CFG().getString("System.MOTD.Normal").replace("&","§"));
                    e.setResponse(ping);
                }
                if(new CFG().getBoolean("System.Slot.Use")){
                    ServerPing.Protocol version = ping.getVersion();
                    version.setName(new CFG().getString("System.Slot.Text").replace("&", "§"));
                    // An unmatched protocol makes the client show the version name text
                    version.setProtocol(2);
                    ping.setVersion(version);
                }
            }
        } catch (IOException ex) {
            // A config read failure is only logged, so any description already set stays in the
            // reply.
            ex.printStackTrace();
        }
    }
}
