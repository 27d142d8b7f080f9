// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package locator;

import config.ConfigRegistry;

public class ServiceLocator extends ConfigRegistry {
}
