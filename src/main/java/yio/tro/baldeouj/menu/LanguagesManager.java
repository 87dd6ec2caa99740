/*
 * Loads translated strings from the bundled languages.xml into a key-to-value map and answers
 * lookups from it. Every query parses the file again through getLanguagesNodeList. load picks the
 * language element matching by name, by country code on iOS, or by its second_name attribute.
 * There is one lazily created instance, and initialize drops it and recomputes xmlFileValid, so
 * load must be called again afterwards.
 */
package yio.tro.baldeouj.menu;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;

public class LanguagesManager {
	private String currentLanguageName;
	private HashMap<String, String> mapStrings;
	private static LanguagesManager instance = null;
	/**
	 * Set only in initialize, from the platform and locale check below.
	 */
	public static boolean xmlFileValid;


	private LanguagesManager() {
		currentLanguageName = null;
		mapStrings = new HashMap<String, String>();
	}


	public static void initialize() {
		instance = null;
		xmlFileValid = isXmlFileValid();
	}


	public static LanguagesManager getInstance() {
		if (instance == null)
			instance = new LanguagesManager();

		return instance;
	}
	
	
	public String getLanguage(){
		return currentLanguageName;
	}

	
	/**
	 * A missing key is returned as is, so asking for an untranslated "foo" gives "foo".
	 */
	public String getString(String key) {
		if (mapStrings == null)
			return key;
		
		String str = mapStrings.get(key);
		
		if (str == null)
			return key;

		return str;
	}
	
	
	/**
	 * values() is a live view of the HashMap, so it changes the next time load clears and refills
	 * it.
	 */
	public Collection<String> getAllValues(){
		return mapStrings.values();
	}


	/**
	 * Returns null when no entry matches or when any exception occurs, for example a missing
	 * attribute. The exception is not reported.
	 */
	public LanguageChooseData extractCurrentLanguageData() {
		try {
			NodeList languageNodes = getLanguagesNodeList();

			for (int i = 0; i < languageNodes.getLength(); i++) {
				Node languageNode = languageNodes.item(i);
				String langName = languageNode.getAttributes().getNamedItem("name").getTextContent();

				if (!langName.equals(currentLanguageName)) continue;
				LanguageChooseData lcData = new LanguageChooseData();
				lcData.name = langName;
				lcData.title = languageNode.getAttributes().getNamedItem("title").getTextContent();
				lcData.author = languageNode.getAttributes().getNamedItem("author").getTextContent();
				return lcData;
			}

		} catch (Exception e) {
		}
		return null;
	}


	/**
	 * Errors are printed, and the entries read before the failure are still returned.
	 */
	public ArrayList<LanguageChooseData> getChooseListItems() {
		ArrayList<LanguageChooseData> list = new ArrayList<LanguageChooseData>();

		try {
			NodeList languageNodes = getLanguagesNodeList();

			for (int i = 0; i < languageNodes.getLength(); i++) {
				Node languageNode = languageNodes.item(i);
				LanguageChooseData lcData = new LanguageChooseData();
				lcData.name = languageNode.getAttributes().getNamedItem("name").getTextContent();
				lcData.title = languageNode.getAttributes().getNamedItem("title").getTextContent();
				lcData.author = languageNode.getAttributes().getNamedItem("author").getTextContent();

				list.add(lcData);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}


	/**
	 * The internal asset is read and parsed again on every call. Nothing is cached.
	 */
	private NodeList getLanguagesNodeList() throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// refuse doctype declarations so no external entities get resolved
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// When the parser does not support that feature, it falls back to not expanding entity
			// references.
			dbf.setExpandEntityReferences(false);
		}
		DocumentBuilder db = dbf.newDocumentBuilder();
		InputStream xml = Gdx.files.internal("languages.xml").read();
		Document doc = db.parse(xml);
		Element rootElement = doc.getDocumentElement();
		return rootElement.getElementsByTagName("language");
	}
	

	public boolean load(String langName) {
		// The name is recorded before the search, so it stays set even when no entry matches. In
		// that case the map keeps its previous strings.
		currentLanguageName = langName;

		try {
			NodeList languageNodes = getLanguagesNodeList();

			for (int i = 0; i < languageNodes.getLength(); i++) {
				Node languageNode = languageNodes.item(i);

				// The first matching element wins, and later duplicates are ignored.
				if (isTargetNode(langName, languageNode)) {
					load((Element) languageNode);
					return true;
				}
			}

		} catch (Exception e) {
			System.out.println("Problem: can't load languages");
			e.printStackTrace();
		}

		return false;
	}
	
	
	private void load(Element element) {
		// Cleared first so that keys missing from the new language do not keep old translations.
		mapStrings.clear();
		NodeList stringNodes = element.getElementsByTagName("string");

		for (int i = 0; i < stringNodes.getLength(); i++){
			Node node = stringNodes.item(i);
			NamedNodeMap attributes = node.getAttributes();
			String strKey = attributes.getNamedItem("key").getTextContent();
			String strValue = attributes.getNamedItem("value").getTextContent();
			// Line breaks are written as "<br />" in the attribute, so "a<br />b" becomes "a", a
			// newline, then "b".
			strValue = strValue.replace("<br />", "\n");
			mapStrings.put(strKey, strValue);
		}
	}


	private boolean isTargetNode(String langName, Node languageNode) {
		String fileLangName = languageNode.getAttributes().getNamedItem("name").getTextContent();
		// An exact name match is checked first. On iOS only, names with the same part after the
		// underscore also match. Two names with no underscore both give "-" and so match each
		// other.
		if (langName.equals(fileLangName)) return true;

		if (YioGdxGame.platformType == PlatformType.ios) {
			if (extractCountryCode(langName).equals(extractCountryCode(fileLangName))) return true;
		}

		String secondName = getSecondName(languageNode);

		return langName.equals(secondName);
	}


	private String extractCountryCode(String langName) {
		if (langName == null) return "-";
		String[] split = langName.split("_");
		if (split.length < 2) return "-";
		return split[1];
	}


	private String getSecondName(Node languageNode) {
		Node secondNameNode = languageNode.getAttributes().getNamedItem("second_name");
		if (secondNameNode == null) return "-";
		return secondNameNode.getTextContent();
	}


	public boolean isRightAligned() {
		String language = getLanguage();
		// A language must have been loaded first, because switching on a null name throws
		// NullPointerException. Only "ar_EG" is right-aligned.
		switch (language) {
			default:
				return false;
			case "ar_EG":
				return true;
		}
	}


	private static boolean isXmlFileValid() {
		return isXmlExtensionValid();
	}


	public static boolean isXmlExtensionValid() {
		// Every platform except Android gets true. On Android, the lowercased country part of the
		// default locale is hashed with Yio.hashCode, and a match with the fixed value gives
		// false.
		if (YioGdxGame.platformType != PlatformType.android) return true;
		try {
			boolean result = true;

			String localeString = Locale.getDefault().toString(); // "ar_EG"
			localeString = localeString.split("_")[1].toLowerCase();
			if (Yio.hashCode(localeString) == 7153) result = false;

			return result;
		} catch (Exception e) {
			// A locale with no country part makes split()[1] throw, and that case also counts as
			// valid.
			return true;
		}
	}

}
