// Stands in for the BungeeCord proxy in the plugins' tests: runs bungee-standin.jar with one plugin jar.
package bungee.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * A fresh working folder under the module's target/ with the module's packaged plugin jar in plugins/.
 */
public class StandIn {

	public final Path folder;

	public StandIn(String pluginJar) throws IOException {
		folder = Files.createTempDirectory(Paths.get("target"), "proxy");
		Files.createDirectory(folder.resolve("plugins"));
		Files.copy(Paths.get("target", pluginJar), folder.resolve("plugins").resolve(pluginJar));
	}

	/**
	 * Starts the proxy, types the console lines and returns what it printed once the input ends.
	 */
	public String run(String... lines) throws IOException {
		Process process = new ProcessBuilder("java", "-jar", new File("../stubs/target/bungee-standin.jar").getAbsolutePath())
				.directory(folder.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		}
		try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
			return out.lines().collect(Collectors.joining("\n", "", "\n"));
		}
	}

	/**
	 * Loads a settings file of the working folder as the plugins read it.
	 */
	public Configuration settings(String file) throws IOException {
		return ConfigurationProvider.getProvider(YamlConfiguration.class).load(folder.resolve(file).toFile());
	}

	/**
	 * Replaces text in a file of the working folder, as an admin edits Settings.yml between starts.
	 */
	public void edit(String file, String from, String to) throws IOException {
		Path path = folder.resolve(file);
		String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
		if (!text.contains(from)) {
			throw new AssertionError(file + " holds no " + from);
		}
		Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
