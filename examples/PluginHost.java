/*
 * Example that does the plugin host's part, since the host can't be had here: it loads the
 * resolver plugin by its class name as an IVideoURLSnifferPlugin, prints its name and version,
 * then resolves each URL argument and prints the HD, SD and LD URLs, or that there is no result.
 * Run after the build: java -cp "target/classes:target/dependency/*" examples/PluginHost.java URL...
 */
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;
import com.obbetia.webservice.sniffer.plugin.VideoURLSnifferPluginControl.IVideoURLSnifferPlugin;

public class PluginHost {
	public static void main(String[] args) throws Exception {
		IVideoURLSnifferPlugin plugin = (IVideoURLSnifferPlugin) Class
				.forName("com.obbetia.url.resolver.plugin.VideoURLSnifferPluginCtl")
				.getDeclaredConstructor().newInstance();
		System.out.println(plugin.getName() + " " + plugin.getVersion());
		for (String url : args) {
			VideoURLResult result = plugin.getVideoURLResult(url);
			if (result == null) {
				System.out.println(url + ": no result");
				continue;
			}
			System.out.println(url + ":");
			System.out.println("  HD: " + result.getVideoURLHD());
			System.out.println("  SD: " + result.getVideoURLSD());
			System.out.println("  LD: " + result.getVideoURLLD());
		}
	}
}
