/*
 * Stand-in for the company server (EcoMobile REST API), used by the tests and by local runs; not part of the app.
 * It answers, on 127.0.0.1 only, the paths the app calls under EcoMobile/rest/ecomobile/ecolocmobile/ and the
 * company tracking path /suivi/google, from the data kept by StubStore. It calls no other address.
 *   run:   StubServer <port>   (seed data: stubs/data.json, relative to the working directory)
 *   tests: StubServer server = StubServer.start(0); ... "http://127.0.0.1:" + server.port() ...; server.stop();
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer
{
	static final String PREFIXE = "/EcoMobile/rest/ecomobile/ecolocmobile/";
	static final String SUIVI = "/suivi/google";

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static boolean trace;

	private final HttpServer serveur;
	private final ExecutorService executeur;
	private final StubStore store;

	private StubServer(int port) throws IOException
	{
		serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		store = new StubStore(Files.readString(Paths.get("stubs", "data.json"), StandardCharsets.UTF_8), url(serveur.getAddress().getPort()));
		// One thread: requests are answered one after the other, so the store needs no other care.
		executeur = Executors.newSingleThreadExecutor();
		serveur.setExecutor(executeur);
		serveur.createContext("/", this::traiter);
		serveur.start();
	}

	/** Starts on 127.0.0.1 with stubs/data.json (relative to the working directory); port 0 takes a free port. */
	public static StubServer start(int port) throws IOException
	{
		return new StubServer(port);
	}

	public int port()
	{
		return serveur.getAddress().getPort();
	}

	/** The address to type as server URL on the login screen. */
	public String url()
	{
		return url(port());
	}

	public StubStore store()
	{
		return store;
	}

	public void stop()
	{
		serveur.stop(0);
		executeur.shutdownNow();
	}

	private static String url(int port)
	{
		return "http://127.0.0.1:" + port;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 1)
		{
			System.err.println("usage: StubServer <port>");
			System.exit(2);
		}
		trace = true;
		StubServer server = start(Integer.parseInt(args[0]));
		System.out.println("Stand-in for the company server on " + server.url() + " (server URL to type in the app)");
		Thread.currentThread().join();
	}

	private void traiter(HttpExchange ex) throws IOException
	{
		// The request line is read as ISO-8859-1; the app sends typed text in the path as UTF-8
		String chemin = new String(ex.getRequestURI().getRawPath().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		String reponse = null;
		String type = "text/plain; charset=UTF-8";
		try
		{
			boolean post = ex.getRequestMethod().equals("POST");
			List<JsonObject> fichiers = new ArrayList<>();
			Map<String, String> form = post ? formulaire(ex, fichiers) : new HashMap<>();
			if (chemin.equals(SUIVI) && post)
			{
				reponse = store.suivi(form);
			}
			else if (chemin.startsWith(PREFIXE))
			{
				String p = chemin.substring(PREFIXE.length());
				Object r = post ? poster(p, form, fichiers) : lire(p);
				if (r instanceof JsonElement)
				{
					type = "application/json; charset=UTF-8";
					reponse = GSON.toJson((JsonElement) r);
				}
				else
				{
					reponse = (String) r;
				}
			}
		} catch (RuntimeException e)
		{
			e.printStackTrace();
			repondre(ex, 500, type, "");
			return;
		}
		if (trace || reponse == null)
		{
			// The password segment of get/type_user is not written.
			(reponse == null ? System.err : System.out).println(ex.getRequestMethod() + " " + chemin.replaceAll("(type_user/[^/]*/).*", "$1****") + (reponse == null ? " -> 404" : ""));
		}
		if (reponse == null)
		{
			repondre(ex, 404, type, "");
		}
		else
		{
			repondre(ex, 200, type, reponse);
		}
	}

	/** GET paths; null for an unknown one. */
	private Object lire(String p)
	{
		if (p.startsWith("get/type_user/"))
		{
			String[] a = segments(p, "get/type_user/");
			return a.length == 2 ? store.typeUser(a[0], a[1]) : "";
		}
		if (p.equals("get/version"))
		{
			return store.version();
		}
		if (p.startsWith("get/list/chauffeur/"))
		{
			String[] a = segments(p, "get/list/chauffeur/");
			return store.listeChauffeur(Long.parseLong(a[0]), a.length > 1 ? a[1] : "", a.length > 2 ? a[2] : "");
		}
		if (p.equals("get/list/ville"))
		{
			return store.villes();
		}
		Matcher catalogue = Pattern.compile("get/(client|chantier|article|exutoire)/.*").matcher(p);
		if (catalogue.matches())
		{
			String[] a = segments(p, "get/" + catalogue.group(1) + "/");
			return store.catalogue(catalogue.group(1), a[0], a.length > 1 ? a[1] : "");
		}
		if (p.startsWith("get/list/adresse/chantier/delay/"))
		{
			String[] a = segments(p, "get/list/adresse/chantier/delay/");
			return store.chantiersVille(a[0], a.length > 1 ? a[1] : "");
		}
		Matcher recherche = Pattern.compile("get/list/(client|article|chantier)/.*").matcher(p);
		if (recherche.matches())
		{
			return store.recherche(recherche.group(1), segments(p, "get/list/" + recherche.group(1) + "/")[0]);
		}
		if (p.startsWith("get/message/"))
		{
			return store.messages(Long.parseLong(segments(p, "get/message/")[0]));
		}
		if (p.startsWith("get/etat/bsdd/td/"))
		{
			return store.etatsTrackDechet(Long.parseLong(segments(p, "get/etat/bsdd/td/")[0]));
		}
		// These two send their values in the path of a GET.
		if (p.startsWith("save/heures/"))
		{
			return store.saveHeures(segments(p, "save/heures/"));
		}
		if (p.startsWith("save/log_heures/"))
		{
			return store.saveLogHeures(segments(p, "save/log_heures/"));
		}
		return null;
	}

	/** POST paths; null for an unknown one. */
	private Object poster(String p, Map<String, String> form, List<JsonObject> fichiers)
	{
		if (StubStore.LISTES_RECUES.containsKey(p))
		{
			return store.recevoirListe(p, form);
		}
		switch (p)
		{
			case "save/message/": return store.saveMessage(form);
			case "send/code/track/dechet/": return store.codeTrackDechet(form);
			case "send/nonconformite/": return store.nonConformite(form);
			case "send/log/": return store.logComplet(form);
			case "sendimage/nonconformite/":
			case "sendimage/demande/": return store.photo(p, form, fichiers);
			default: return null;
		}
	}

	/** The path segments after the prefix, decoded; empty segments are kept ("a//b" gives "a", "", "b"). */
	private static String[] segments(String p, String prefixe)
	{
		String[] a = p.substring(prefixe.length()).split("/", -1);
		for (int i = 0; i < a.length; i++)
		{
			a[i] = URLDecoder.decode(a[i].replace("+", "%2B"), StandardCharsets.UTF_8);
			if (a[i].equals("null"))
			{
				a[i] = "";
			}
		}
		return a;
	}

	/**
	 * The POST body: form-urlencoded (Volley's getParams) or multipart/form-data (file uploads). The files of a
	 * multipart body are listed in fichiers with their field name, file name and size.
	 */
	private static Map<String, String> formulaire(HttpExchange ex, List<JsonObject> fichiers) throws IOException
	{
		byte[] corps = ex.getRequestBody().readAllBytes();
		String typeContenu = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> form = new HashMap<>();
		Matcher limite = Pattern.compile("multipart/form-data;.*boundary=\"?([^\";]+)\"?").matcher(typeContenu);
		if (limite.find())
		{
			// ISO-8859-1 keeps one char per byte, so the file sizes are right.
			String texte = new String(corps, StandardCharsets.ISO_8859_1);
			for (String partie : texte.split(Pattern.quote("--" + limite.group(1))))
			{
				int finEntete = partie.indexOf("\r\n\r\n");
				if (finEntete < 0)
				{
					continue;
				}
				String entete = partie.substring(0, finEntete);
				String valeur = partie.substring(finEntete + 4);
				if (valeur.endsWith("\r\n"))
				{
					valeur = valeur.substring(0, valeur.length() - 2);
				}
				Matcher nom = Pattern.compile("name=\"([^\"]*)\"").matcher(entete);
				Matcher nomFichier = Pattern.compile("filename=\"([^\"]*)\"").matcher(entete);
				String champ = nom.find() ? nom.group(1) : "";
				if (nomFichier.find())
				{
					JsonObject fichier = new JsonObject();
					fichier.addProperty("champ", champ);
					fichier.addProperty("nomFichier", nomFichier.group(1));
					fichier.addProperty("taille", valeur.length());
					fichiers.add(fichier);
				}
				else
				{
					form.put(champ, new String(valeur.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}
		else
		{
			for (String paire : new String(corps, StandardCharsets.UTF_8).split("&"))
			{
				if (!paire.isEmpty())
				{
					String[] cleValeur = Arrays.copyOf(paire.split("=", 2), 2);
					form.put(URLDecoder.decode(cleValeur[0], StandardCharsets.UTF_8), cleValeur[1] == null ? "" : URLDecoder.decode(cleValeur[1], StandardCharsets.UTF_8));
				}
			}
		}
		return form;
	}

	private static void repondre(HttpExchange ex, int code, String type, String corps) throws IOException
	{
		byte[] octets = corps.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, octets.length == 0 ? -1 : octets.length);
		try (OutputStream os = ex.getResponseBody())
		{
			os.write(octets);
		}
	}
}
