// Stand-in for Fabric API's PacketSender: the connection events hand one to their callbacks; the mod sends
// nothing through it.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
