/*
 * Stand-in for the company server (EcoMobile REST API), used by the tests and by local runs; not part of the app.
 * StubStore holds its data in memory, seeded from stubs/data.json. Every GET of StubServer answers from it and
 * every POST changes it, so the next download reflects what the app sent. The JSON keys are the ones the app reads.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubStore
{
	private static final DateTimeFormatter JOUR = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter HEURE = DateTimeFormatter.ofPattern("HH:mm:ss");

	// Keys of the objects the app reads (LoadingTask.parseJSONResponse), each with its default: "" for texts,
	// 0 for numbers, false for booleans, [] for lists. Other keys of the stored objects stay on the server.
	private static final String[] CHAUFFEUR_TEXTES = {"nom", "prenom", "matricule", "loginEDC2", "passwordEDC2", "distanceGeoloc", "codePays", "urlSuiviGoogleSociete", "nomSociete", "codeEDC2", "dateTourVehiculeSaisie"};
	private static final String[] CHAUFFEUR_NOMBRES = {"couleurChauffeur", "clefUser", "clefSite", "clefCamion", "nbrBonEcoBM"};
	private static final String[] CHAUFFEUR_BOOLEENS = {"isTourVehiculeSaisie"};
	private static final String[] LISTES_SOCIETE = {"listParamAffichageEcolm", "listMotifPause", "listNCEcomobile", "listTypeHorodatage", "listServiceDemandeEcoGEDMobile", "listTypeDemandeEcoGEDMobile", "listChampsTourVehicule"};
	private static final String[] BON_TEXTES = {"listIdArticle", "nomClient", "nomChantier", "heureDebut", "heureFin", "numChantier", "numBon", "dateFin", "dateDebut", "numChantier2", "signePar", "chantiersVille", "cpExutoire", "infoChantiers", "nomExutoire", "responsableChantier", "villeExutoire", "adresse1Exutoire", "adresse2Exutoire", "adresse3Exutoire", "chantiersAdresse1", "chantiersAdresse2", "chantiersAdresse3", "chantiersCP", "chantiersTel", "listIdMateriel", "infoSup", "infoFact", "chantiersComplementAdresse1", "chantiersComplementAdresse2"};
	private static final String[] BON_NOMBRES = {"clefClient", "clefChantier", "couleur", "clefChauffeur", "clefExutoire", "clefUser", "clefTypeOperation", "clefBon", "clefLocMateriel", "clefSite"};
	private static final String[] BON_BOOLEENS = {"isEncours", "isRealise", "isMoreMateriel", "isMorePrestation", "isClientTrackDechet"};
	private static final String[] BON_LISTES = {"ficheArticles", "listArticleMobile", "listMaterielMobile"};
	private static final String[] ARTICLE_TEXTES = {"qtePrevisionnelle", "codeArticle", "libelleArticle", "libelleUnite", "nomExutoire", "numBSDDTrackDechets"};
	private static final String[] ARTICLE_NOMBRES = {"clefArticle", "tarifArticle", "clefExutoire"};
	private static final String[] ARTICLE_BOOLEENS = {"isFicheArticleParPage", "isDIS"};
	private static final String[] MESSAGE_TEXTES = {"nom", "heure", "date", "message"};
	private static final String[] MESSAGE_NOMBRES = {"id", "clefChauffeur", "clefUserEcoGED", "clefUser"};
	private static final String[] CHANTIER_TEXTES = {"nomChantierEcolm", "nomClientChantierEcolm", "villeChantierEcolm", "adresseChantierEcolm", "telChantierEcolm"};
	// What the app's bookings (LocationMateriel, sent as JSON) change on the server's copy of a bon.
	private static final String[] ETAT_BON = {"isEncours", "isRealise", "signePar", "libelleNC", "rapportVisite", "dateRapportVisite", "clefMotifPause", "clefNCListe", "codeTrackDechet", "clefTypeOperation"};

	private final JsonObject data;

	StubStore(String texte, String urlServeur)
	{
		data = JsonParser.parseString(dates(texte).replace("{serveur}", urlServeur)).getAsJsonObject();
		// Clients, chantiers, articles and exutoires carry the time they changed, which the incremental
		// downloads (get/client/{date}/{heure}, ...) compare with the date the app sends back.
		String maintenant = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		for (String catalogue : new String[]{"clients", "chantiers", "articles", "exutoires"})
		{
			list(catalogue).forEach(e -> e.getAsJsonObject().addProperty("dateMaj", maintenant));
		}
	}

	/** {J+n} becomes today + n days as dd/MM/yyyy. */
	private static String dates(String texte)
	{
		Matcher m = Pattern.compile("\\{J(\\+\\d+)?\\}").matcher(texte);
		StringBuilder sb = new StringBuilder();
		while (m.find())
		{
			m.appendReplacement(sb, LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).substring(1))).format(JOUR));
		}
		return m.appendTail(sb).toString();
	}

	// ---- read access for tests (the returned objects are the live ones; lock on the store to read them) ----

	public synchronized JsonObject data()
	{
		return data;
	}

	public synchronized JsonArray list(String nom)
	{
		if (!data.has(nom))
		{
			data.add(nom, new JsonArray());
		}
		return data.getAsJsonArray(nom);
	}

	public synchronized JsonObject bon(long clefBon)
	{
		return trouver("bons", "clefBon", clefBon);
	}

	// ---- GET ----

	/** get/type_user/{login}/{password}: "chauffeur_<id>" for a known driver, "" otherwise. */
	synchronized String typeUser(String login, String password)
	{
		for (JsonElement e : list("chauffeurs"))
		{
			JsonObject c = e.getAsJsonObject();
			if (texte(c, "login").equals(login) && texte(c, "password").equals(password))
			{
				return "chauffeur_" + nombre(c, "id");
			}
		}
		return "";
	}

	synchronized String version()
	{
		return texte(data, "version");
	}

	/** get/list/chauffeur/{id}/{dateDebut}/{dateFin}: the driver, the company lists, today's hours, his bons of the period. */
	synchronized JsonObject listeChauffeur(long id, String debut, String fin)
	{
		JsonArray chauffeurs = new JsonArray();
		JsonObject c = trouver("chauffeurs", "id", id);
		if (c != null)
		{
			JsonObject sortie = forme(c, CHAUFFEUR_TEXTES, CHAUFFEUR_NOMBRES, CHAUFFEUR_BOOLEENS, new String[0]);
			sortie.addProperty("id", String.valueOf(id));
			for (String liste : LISTES_SOCIETE)
			{
				sortie.add(liste, list(liste).deepCopy());
			}
			JsonObject heures = heures(id, LocalDate.now().format(ISO));
			sortie.add("heures", heures != null ? heures.deepCopy() : JsonParser.parseString("{\"clefHeure\":0}"));
			JsonArray mouvements = new JsonArray();
			for (JsonElement e : list("bons"))
			{
				JsonObject bon = e.getAsJsonObject();
				if (nombre(bon, "clefChauffeur") == id && dansPeriode(bon, debut, fin))
				{
					mouvements.add(bonPourApp(bon));
				}
			}
			sortie.add("dateMouv", mouvements);
			chauffeurs.add(sortie);
		}
		JsonObject reponse = new JsonObject();
		reponse.add("chauffeurs", chauffeurs);
		return reponse;
	}

	/** get/list/ville: the towns of the chantiers, once each. */
	synchronized JsonArray villes()
	{
		Set<String> villes = new LinkedHashSet<>();
		list("chantiers").forEach(c -> villes.add(texte(c.getAsJsonObject(), "villeChantierEcolm")));
		villes.remove("");
		JsonArray sortie = new JsonArray();
		villes.forEach(sortie::add);
		return sortie;
	}

	/** get/{client|chantier|article|exutoire}/{date}/{heure}: the items changed after that server date and hour. */
	synchronized JsonObject catalogue(String type, String date, String heure)
	{
		String liste = type + "s";
		String depuis = date + " " + heure;
		JsonArray items = new JsonArray();
		for (JsonElement e : list(liste))
		{
			JsonObject item = e.getAsJsonObject();
			if (texte(item, "dateMaj").compareTo(depuis) > 0)
			{
				switch (type)
				{
					case "client": items.add(forme(item, new String[]{"nomClientEcolm"}, new String[]{"clefClientEcolm"}, new String[]{"isTrackDechet"}, new String[0])); break;
					case "chantier": items.add(chantierPourApp(item)); break;
					case "article": items.add(forme(item, new String[]{"nomArticleEcolm"}, new String[]{"clefArticleEcolm"}, new String[]{"isDIS"}, new String[0])); break;
					default: items.add(forme(item, new String[]{"nomExutoireLocMat"}, new String[]{"clefExutoireLocMat"}, new String[0], new String[0])); break;
				}
			}
		}
		LocalDateTime maintenant = LocalDateTime.now();
		JsonObject reponse = new JsonObject();
		reponse.addProperty("date", maintenant.format(ISO));
		reponse.addProperty("heure", maintenant.format(HEURE));
		reponse.add(liste, items);
		return reponse;
	}

	/** get/list/{client|article|chantier}/{texte}: the items whose name holds the typed text, any case. */
	synchronized JsonArray recherche(String type, String saisie)
	{
		JsonArray sortie = new JsonArray();
		String cle = type.equals("client") ? "nomClientEcolm" : type.equals("article") ? "nomArticleEcolm" : "nomChantierEcolm";
		for (JsonElement e : list(type + "s"))
		{
			JsonObject item = e.getAsJsonObject();
			if (!contient(texte(item, cle), saisie))
			{
				continue;
			}
			JsonObject o = new JsonObject();
			if (type.equals("client"))
			{
				o.addProperty("clefClient", nombre(item, "clefClientEcolm"));
				o.addProperty("nomClient", texte(item, "nomClientEcolm"));
			}
			else if (type.equals("article"))
			{
				o.addProperty("clefArticleEcolm", nombre(item, "clefArticleEcolm"));
				o.addProperty("nomArticleEcolm", texte(item, "nomArticleEcolm"));
			}
			else
			{
				o.addProperty("clefChantierEcolm", nombre(item, "clefChantierEcolm"));
				o.addProperty("nomChantierEcolm", texte(item, "nomChantierEcolm"));
				o.addProperty("clefClientChantierEcolm", nombre(item, "clefClientChantierEcolm"));
			}
			sortie.add(o);
		}
		return sortie;
	}

	/** get/list/adresse/chantier/delay/{texte}/{ville}: chantiers of that town whose name or address holds the text. */
	synchronized JsonArray chantiersVille(String saisie, String ville)
	{
		JsonArray sortie = new JsonArray();
		for (JsonElement e : list("chantiers"))
		{
			JsonObject c = e.getAsJsonObject();
			if (texte(c, "villeChantierEcolm").equalsIgnoreCase(ville)
					&& (contient(texte(c, "nomChantierEcolm"), saisie) || contient(texte(c, "adresseChantierEcolm"), saisie)))
			{
				sortie.add(chantierPourApp(c));
			}
		}
		return sortie;
	}

	/** get/message/{clefBon}/{idUser}: the bon's conversation and its dates (dd/MM/yyyy) in order of the messages. */
	synchronized JsonObject messages(long clefBon)
	{
		Set<String> dates = new LinkedHashSet<>();
		JsonArray messages = new JsonArray();
		for (JsonElement e : list("messages"))
		{
			JsonObject m = e.getAsJsonObject();
			if (nombre(m, "clefBon") == clefBon)
			{
				dates.add(texte(m, "date"));
				JsonObject sortie = forme(m, MESSAGE_TEXTES, MESSAGE_NOMBRES, new String[]{"luParClient"}, new String[0]);
				messages.add(sortie);
			}
		}
		JsonArray dateList = new JsonArray();
		dates.forEach(dateList::add);
		JsonObject reponse = new JsonObject();
		reponse.add("dateList", dateList);
		reponse.add("messageLiteMobileList", messages);
		return reponse;
	}

	/** get/etat/bsdd/td/{clefBon}: the waste-tracking state of each article line of the bon ("" = not signed by the producer). */
	synchronized JsonArray etatsTrackDechet(long clefBon)
	{
		JsonObject bon = bon(clefBon);
		return bon != null && bon.has("etatsTD") ? bon.getAsJsonArray("etatsTD").deepCopy() : new JsonArray();
	}

	// ---- changes (GET with values in the path, and POST) ----

	/**
	 * save/heures/{chauffeur}/{date}/{debut}/{debutPause}/{finPause}/{fin}/{0|1}/{clefHeure}: updates the hours of
	 * that key (or of that driver and day), or adds them. Answers the key, which the app reads as an integer.
	 */
	synchronized String saveHeures(String[] a)
	{
		long clefChauffeur = Long.parseLong(a[0]);
		JsonObject chauffeur = trouver("chauffeurs", "id", clefChauffeur);
		if (chauffeur == null)
		{
			return "0";
		}
		long clefHeure = Long.parseLong(a[7]);
		JsonObject h = clefHeure > 0 ? trouver("heures", "clefHeure", clefHeure) : null;
		if (h == null)
		{
			h = heures(clefChauffeur, a[1]);
		}
		if (h == null)
		{
			h = new JsonObject();
			h.addProperty("clefHeure", prochaineClef("heures", "clefHeure"));
			list("heures").add(h);
		}
		h.addProperty("clefChauffeur", clefChauffeur);
		h.addProperty("dateCourant", a[1]);
		h.addProperty("heureDebut", a[2]);
		h.addProperty("heureDebutPause", a[3]);
		h.addProperty("heureFinPause", a[4]);
		h.addProperty("heureFin", a[5]);
		h.addProperty("pause", a[6].equals("1"));
		h.addProperty("clefCamion", nombre(chauffeur, "clefCamion"));
		return String.valueOf(nombre(h, "clefHeure"));
	}

	/** save/log_heures/{chauffeur}/{androidId}/{champ}/{valeur}/{date}/{heure}/{lat}/{lon}: keeps the entry, answers its key. */
	synchronized String saveLogHeures(String[] a)
	{
		JsonObject log = new JsonObject();
		log.addProperty("id", prochaineClef("logHeures", "id"));
		String[] cles = {"clefChauffeur", "deviceID", "champs", "valeurSaisie", "dateSaisie", "heureSaisie", "latitude", "longitude"};
		for (int i = 0; i < cles.length; i++)
		{
			log.addProperty(cles[i], a[i]);
		}
		list("logHeures").add(log);
		return String.valueOf(nombre(log, "id"));
	}

	/**
	 * The POSTs whose form field holds a JSON list of the app's rows. Answers how many rows were taken.
	 */
	synchronized String recevoirListe(String chemin, Map<String, String> form)
	{
		String[] champEtListe = LISTES_RECUES.get(chemin);
		JsonArray lignes = JsonParser.parseString(form.get(champEtListe[0])).getAsJsonArray();
		for (JsonElement e : lignes)
		{
			JsonObject ligne = e.getAsJsonObject();
			JsonObject bon = bon(nombre(ligne, "clefBon"));
			switch (chemin)
			{
				case "save/encours/":
				case "finish/mouvement/":
					// A service made on the device keeps its local key until the next download: its number finds it.
					if (bon == null || !texte(ligne, "numBon").isEmpty() && !texte(ligne, "numBon").equals(texte(bon, "numBon")))
					{
						bon = trouver("bons", "numBon", texte(ligne, "numBon"));
					}
					if (bon != null)
					{
						copier(ligne, bon, ETAT_BON);
					}
					break;
				case "majinsert/":
					enregistrerBon(ligne, bon, false);
					break;
				case "save/prestation/":
					enregistrerBon(ligne, trouver("bons", "numBon", texte(ligne, "numBon")), true);
					break;
				case "saveqte/xprest/":
					JsonObject article = bon == null ? null : trouverDans(bon.getAsJsonArray("listArticleMobile"), "clefArticle", nombre(ligne, "clefArticle"));
					if (article != null && ligne.has("qteArticle"))
					{
						article.add("qteArticle", ligne.get("qteArticle"));
					}
					break;
				case "save/tour/vehicule/":
					JsonObject chauffeur = trouver("chauffeurs", "id", nombre(ligne, "clefChauffeur"));
					if (chauffeur != null && !texte(ligne, "dateString").isEmpty())
					{
						chauffeur.addProperty("isTourVehiculeSaisie", true);
						chauffeur.addProperty("dateTourVehiculeSaisie", LocalDate.parse(texte(ligne, "dateString"), ISO).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
					}
					break;
				case "save/demande/":
					ligne.addProperty("clefChauffeur", enNombre(form.get("clefChauffeur")));
					break;
				default:
					break;
			}
			if (champEtListe[1] != null)
			{
				list(champEtListe[1]).add(ligne);
			}
		}
		return String.valueOf(lignes.size());
	}

	/** Path of each list POST -> {form field, list of the store that keeps the rows (null: only their effect on bons)}. */
	static final Map<String, String[]> LISTES_RECUES = Map.ofEntries(
			Map.entry("save/encours/", new String[]{"listMouvement", null}),
			Map.entry("finish/mouvement/", new String[]{"listLocationMateriel", null}),
			Map.entry("majinsert/", new String[]{"listLocation", null}),
			Map.entry("saveqte/xprest/", new String[]{"listAssoArticle", null}),
			Map.entry("save/bonfiche/", new String[]{"listBonFiche", "bonFiches"}),
			Map.entry("save_log/", new String[]{"listLog", "logs"}),
			Map.entry("save/prestation/", new String[]{"listPrestation", null}),
			Map.entry("save/tour/vehicule/", new String[]{"listTourVehicule", "toursVehicule"}),
			Map.entry("save/infosupp/", new String[]{"listInfoSupp", "infosSupp"}),
			Map.entry("save/consommation/", new String[]{"listConsommation", "consommations"}),
			Map.entry("save/demande/", new String[]{"listDemande", "demandes"}));

	/**
	 * A booking made or changed on the device (majinsert) or a service made on it (save/prestation): updates the
	 * server's bon, or makes a new one with the next key, so that the next download of its driver brings it.
	 * Articles come from listIdArticle ("300|301|").
	 */
	private void enregistrerBon(JsonObject ligne, JsonObject bon, boolean prestation)
	{
		if (bon == null || (!prestation && nombre(ligne, "clefBon") <= 0))
		{
			bon = new JsonObject();
			long clefBon = prochaineClef("bons", "clefBon");
			bon.addProperty("clefBon", clefBon);
			bon.addProperty("numBon", "B" + clefBon);
			list("bons").add(bon);
		}
		for (String[] cles : new String[][]{BON_TEXTES, BON_NOMBRES, BON_BOOLEENS, ETAT_BON})
		{
			for (String cle : cles)
			{
				if (ligne.has(cle) && !cle.equals("clefBon") && !(cle.equals("numBon") && texte(ligne, cle).isEmpty()))
				{
					bon.add(cle, ligne.get(cle));
				}
			}
		}
		JsonArray articles = new JsonArray();
		for (String clef : texte(bon, "listIdArticle").split("\\|"))
		{
			if (clef.trim().matches("\\d+") && Long.parseLong(clef.trim()) > 0)
			{
				JsonObject a = new JsonObject();
				a.addProperty("clefArticle", Long.parseLong(clef.trim()));
				articles.add(a);
			}
		}
		if (articles.size() > 0 || !bon.has("listArticleMobile"))
		{
			bon.add("listArticleMobile", articles);
		}
	}

	/** save/message/: adds the driver's message to the bon's conversation, dated now; answers its key. */
	synchronized String saveMessage(Map<String, String> form)
	{
		String texte = form.getOrDefault("message", "");
		JsonObject chauffeur = trouver("chauffeurs", "id", enNombre(form.get("clefChauffeur")));
		if (texte.isEmpty() || chauffeur == null || bon(enNombre(form.get("clefBon"))) == null)
		{
			return "0";
		}
		LocalDateTime maintenant = LocalDateTime.now();
		JsonObject m = new JsonObject();
		m.addProperty("id", prochaineClef("messages", "id"));
		m.addProperty("clefBon", enNombre(form.get("clefBon")));
		m.addProperty("nom", (texte(chauffeur, "prenom") + " " + texte(chauffeur, "nom")).trim());
		m.addProperty("date", maintenant.format(JOUR));
		m.addProperty("heure", maintenant.format(DateTimeFormatter.ofPattern("HH:mm")));
		m.addProperty("clefChauffeur", nombre(chauffeur, "id"));
		m.addProperty("clefUserEcoGED", 0);
		m.addProperty("clefUser", nombre(chauffeur, "clefUser"));
		m.addProperty("luParClient", false);
		m.addProperty("message", texte);
		list("messages").add(m);
		return String.valueOf(nombre(m, "id"));
	}

	/**
	 * send/code/track/dechet/: the producer's code of the bon signs every line; "0000" is taken only once the
	 * producer has signed every line. Accepted: empty answer and the lines become SENT. Refused: a message.
	 */
	synchronized String codeTrackDechet(Map<String, String> form)
	{
		JsonObject bon = bon(enNombre(form.get("clefBon")));
		if (bon == null)
		{
			return "Bon inconnu";
		}
		String code = form.getOrDefault("codeTrackDechet", "");
		JsonArray etats = bon.has("etatsTD") ? bon.getAsJsonArray("etatsTD") : new JsonArray();
		boolean signeParProducteur = etats.size() > 0;
		for (JsonElement e : etats)
		{
			signeParProducteur &= !texte(e.getAsJsonObject(), "etat").isEmpty();
		}
		boolean accepte = code.equals("0000") ? signeParProducteur : !code.isEmpty() && code.equals(texte(bon, "codeProducteurTD"));
		if (!accepte)
		{
			return "Code Trackdechets incorrect";
		}
		for (JsonElement e : etats)
		{
			e.getAsJsonObject().addProperty("etat", "SENT");
		}
		bon.addProperty("codeTrackDechet", code);
		bon.addProperty("signePar", form.getOrDefault("signePar", ""));
		return "";
	}

	/** send/nonconformite/: the bon's non-conformity text; answers the number of reports kept. */
	synchronized String nonConformite(Map<String, String> form)
	{
		JsonObject nc = versJson(form);
		JsonObject bon = bon(enNombre(form.get("clefBon")));
		if (bon != null && form.containsKey("libelleNC"))
		{
			bon.addProperty("libelleNC", form.get("libelleNC"));
		}
		list("nonConformites").add(nc);
		return String.valueOf(list("nonConformites").size());
	}

	/**
	 * sendimage/...: keeps the form fields (a time-stamp row may come without its image) and the names and sizes of
	 * the files sent; answers the count kept.
	 */
	synchronized String photo(String chemin, Map<String, String> form, List<JsonObject> fichiers)
	{
		JsonObject photo = versJson(form);
		photo.addProperty("chemin", chemin);
		JsonArray liste = new JsonArray();
		fichiers.forEach(liste::add);
		photo.add("fichiers", liste);
		list("photos").add(photo);
		return String.valueOf(list("photos").size());
	}

	/** send/log/: the full log of a driver's device (fields clefChauffeur and log); answers the count kept. */
	synchronized String logComplet(Map<String, String> form)
	{
		if (form.getOrDefault("log", "").isEmpty())
		{
			return "0";
		}
		list("logsComplets").add(versJson(form));
		return String.valueOf(list("logsComplets").size());
	}

	/** The company tracking URL (urlSuiviGoogleSociete): counts the call of a known company, answers the address for the map. */
	synchronized String suivi(Map<String, String> form)
	{
		if (trouver("chauffeurs", "nomSociete", form.getOrDefault("nomSociete", "")) == null)
		{
			return "";
		}
		list("suivis").add(versJson(form));
		return form.getOrDefault("url", "");
	}

	// ---- helpers ----

	private JsonObject bonPourApp(JsonObject bon)
	{
		JsonObject sortie = forme(bon, BON_TEXTES, BON_NOMBRES, BON_BOOLEENS, BON_LISTES);
		JsonObject client = trouver("clients", "clefClientEcolm", nombre(bon, "clefClient"));
		if (client != null)
		{
			siVide(sortie, "nomClient", texte(client, "nomClientEcolm"));
			if (!bon.has("isClientTrackDechet"))
			{
				sortie.add("isClientTrackDechet", client.get("isTrackDechet"));
			}
		}
		JsonObject chantier = trouver("chantiers", "clefChantierEcolm", nombre(bon, "clefChantier"));
		if (chantier != null)
		{
			siVide(sortie, "nomChantier", texte(chantier, "nomChantierEcolm"));
			siVide(sortie, "chantiersVille", texte(chantier, "villeChantierEcolm"));
			siVide(sortie, "chantiersAdresse1", texte(chantier, "adresseChantierEcolm"));
			siVide(sortie, "chantiersTel", texte(chantier, "telChantierEcolm"));
		}
		JsonObject exutoire = trouver("exutoires", "clefExutoireLocMat", nombre(bon, "clefExutoire"));
		if (exutoire != null)
		{
			siVide(sortie, "nomExutoire", texte(exutoire, "nomExutoireLocMat"));
		}
		JsonArray articles = new JsonArray();
		StringBuilder listIdArticle = new StringBuilder();
		for (JsonElement e : sortie.getAsJsonArray("listArticleMobile"))
		{
			JsonObject a = forme(e.getAsJsonObject(), ARTICLE_TEXTES, ARTICLE_NOMBRES, ARTICLE_BOOLEENS, new String[0]);
			JsonObject catalogue = trouver("articles", "clefArticleEcolm", nombre(a, "clefArticle"));
			if (catalogue != null)
			{
				siVide(a, "libelleArticle", texte(catalogue, "nomArticleEcolm"));
				siVide(a, "codeArticle", texte(catalogue, "codeArticle"));
				siVide(a, "libelleUnite", texte(catalogue, "libelleUnite"));
				a.add("tarifArticle", catalogue.get("tarifArticle"));
				a.add("isDIS", catalogue.get("isDIS"));
			}
			JsonObject exutoireArticle = trouver("exutoires", "clefExutoireLocMat", nombre(a, "clefExutoire"));
			if (exutoireArticle != null)
			{
				siVide(a, "nomExutoire", texte(exutoireArticle, "nomExutoireLocMat"));
			}
			listIdArticle.append(nombre(a, "clefArticle")).append("|");
			articles.add(a);
		}
		sortie.add("listArticleMobile", articles);
		siVide(sortie, "listIdArticle", listIdArticle.toString());
		return sortie;
	}

	private JsonObject chantierPourApp(JsonObject c)
	{
		JsonObject sortie = forme(c, CHANTIER_TEXTES, new String[]{"clefChantierEcolm", "clefClientChantierEcolm"}, new String[]{"clientIsTrackDechet"}, new String[0]);
		JsonObject client = trouver("clients", "clefClientEcolm", nombre(c, "clefClientChantierEcolm"));
		if (client != null)
		{
			siVide(sortie, "nomClientChantierEcolm", texte(client, "nomClientEcolm"));
			sortie.add("clientIsTrackDechet", client.get("isTrackDechet"));
		}
		return sortie;
	}

	/** A copy holding exactly the given keys, each taken from the source or set to its default. */
	private static JsonObject forme(JsonObject source, String[] textes, String[] nombres, String[] booleens, String[] listes)
	{
		JsonObject sortie = new JsonObject();
		for (String cle : textes)
		{
			sortie.addProperty(cle, texte(source, cle));
		}
		for (String cle : nombres)
		{
			sortie.add(cle, source.has(cle) ? source.get(cle).deepCopy() : JsonParser.parseString("0"));
		}
		for (String cle : booleens)
		{
			sortie.addProperty(cle, source.has(cle) && source.get(cle).getAsBoolean());
		}
		for (String cle : listes)
		{
			sortie.add(cle, source.has(cle) ? source.get(cle).deepCopy() : new JsonArray());
		}
		return sortie;
	}

	private static void copier(JsonObject source, JsonObject cible, String[] cles)
	{
		for (String cle : cles)
		{
			if (source.has(cle))
			{
				cible.add(cle, source.get(cle));
			}
		}
	}

	private static void siVide(JsonObject o, String cle, String valeur)
	{
		if (texte(o, cle).isEmpty())
		{
			o.addProperty(cle, valeur);
		}
	}

	private JsonObject heures(long clefChauffeur, String date)
	{
		for (JsonElement e : list("heures"))
		{
			JsonObject h = e.getAsJsonObject();
			if (nombre(h, "clefChauffeur") == clefChauffeur && texte(h, "dateCourant").equals(date))
			{
				return h;
			}
		}
		return null;
	}

	/** The bon's days (dd/MM/yyyy ...) meet the asked period (yyyy-MM-dd); a date that does not parse does not filter. */
	private static boolean dansPeriode(JsonObject bon, String debut, String fin)
	{
		LocalDate bonDebut = jour(texte(bon, "dateDebut"), JOUR), bonFin = jour(texte(bon, "dateFin"), JOUR);
		LocalDate periodeDebut = jour(debut, ISO), periodeFin = jour(fin, ISO);
		return !(periodeDebut != null && bonFin != null && bonFin.isBefore(periodeDebut))
				&& !(periodeFin != null && bonDebut != null && bonDebut.isAfter(periodeFin));
	}

	private static LocalDate jour(String texte, DateTimeFormatter format)
	{
		try
		{
			return LocalDate.parse(texte.length() >= 10 ? texte.substring(0, 10) : texte, format);
		} catch (RuntimeException e)
		{
			return null;
		}
	}

	private JsonObject trouver(String liste, String cle, Object valeur)
	{
		return trouverDans(list(liste), cle, valeur);
	}

	private static JsonObject trouverDans(JsonArray liste, String cle, Object valeur)
	{
		if (liste == null)
		{
			return null;
		}
		for (JsonElement e : liste)
		{
			JsonObject o = e.getAsJsonObject();
			if (o.has(cle) && (valeur instanceof Long ? nombre(o, cle) == (Long) valeur : texte(o, cle).equals(valeur)))
			{
				return o;
			}
		}
		return null;
	}

	private long prochaineClef(String liste, String cle)
	{
		long max = 0;
		for (JsonElement e : list(liste))
		{
			max = Math.max(max, nombre(e.getAsJsonObject(), cle));
		}
		return max + 1;
	}

	private static String texte(JsonObject o, String cle)
	{
		return o.has(cle) && !o.get(cle).isJsonNull() ? o.get(cle).getAsString() : "";
	}

	private static long nombre(JsonObject o, String cle)
	{
		return enNombre(texte(o, cle));
	}

	private static long enNombre(String texte)
	{
		try
		{
			return (long) Double.parseDouble(texte.trim());
		} catch (RuntimeException e)
		{
			return 0;
		}
	}

	private static boolean contient(String nom, String saisie)
	{
		return nom.toLowerCase().contains(saisie.trim().toLowerCase());
	}

	private static JsonObject versJson(Map<String, String> form)
	{
		JsonObject o = new JsonObject();
		form.forEach(o::addProperty);
		return o;
	}
}
