// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package config;

public class FIConfigRegistry extends ConfigRegistry {
}
