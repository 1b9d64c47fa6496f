/*
 * Holds one device contact: its ID, name, photo and phone numbers, read from the Android contacts
 * provider, plus a country and time zone guessed from the international dialing code of its first
 * number. The constructor reads the cursor row, loads the photo, copies every phone row into
 * phones, and only then calls the lookup, which cleans the first number and matches it against a
 * built-in JSON table of country rows. The matched row picks the TimeZone, the Calendar built from
 * it, and the country name. time() and isNight() then read that Calendar. The parsed table and its
 * init flag are static, so one copy is shared by every instance and built on the first lookup.
 */
package com.selvatec.worldcontacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each instance is filled entirely by its constructor from a contacts-provider cursor row plus a
 * ContentResolver. Fields are package-private, so classes in this package can read or overwrite
 * them directly. Nothing recomputes tz, cal or country if phones is changed after construction, so
 * those stay tied to the first number seen at build time.
 */
public class Contact {
	/**
	 * The contact's _ID read as text. It is passed as the selection argument of the phone query in
	 * the constructor, which takes its arguments as a String array.
	 */
	String sid;
	/**
	 * The same _ID column read as a long. It is used to build the contact URI for the photo
	 * lookup, so it always holds the same value as sid.
	 */
	Long id;
	/**
	 * DISPLAY_NAME from the cursor row. Cursor.getString gives null when the stored column value
	 * is null.
	 */
	String name;
	/**
	 * Decoded contact photo. It can be null when the contact has no photo stream or the data can't
	 * be decoded, so readers must check before drawing it.
	 */
	Bitmap photo;
	/**
	 * Number of phone rows the provider returned for this contact. The constructor adds one entry
	 * to phones per row, so after construction this equals phones.size().
	 */
	int total;
	/**
	 * The table row matched by the first phone number, laid out as in the comment above the table
	 * string, or null when nothing matched. Index 3 feeds tz and index 5 feeds country.
	 */
	JSONArray timezone;
	/**
	 * Zone named in the matched row, or the device's default zone when no row matched the first
	 * number.
	 */
	TimeZone tz;
	/**
	 * Calendar created in tz at construction. It holds the instant it was made, so time() and
	 * isNight() report the wall-clock fields of that moment, not of the moment they are called.
	 */
	Calendar cal;
	/**
	 * Country name taken from the matched row. It is the empty string, never null, when there is
	 * no match, so callers can show it without a null check.
	 */
	String country;
	/**
	 * Phone numbers exactly as the provider stores them, in cursor order, with no cleanup. Only
	 * the first entry takes part in the zone lookup. The list starts empty, so phone() can be
	 * called at any time and returns "" until a number is added.
	 */
	ArrayList<String> phones = new ArrayList<String>();

	private static DateFormat dateFormat;
	/**
	 * Parsed form of timezonesString, shared by all instances. It stays null until the first
	 * getTimezone(String) call runs init(). getTimezone walks it row by row.
	 */
	private static JSONArray timezones;
	/**
	 * Set by init() at the end of its first run so the table is parsed only once. It is set even
	 * when parsing throws, so a failed parse is not retried on later calls.
	 */
	private static boolean initialized;
	
	/**
	 * One-time setup for the static table, called at the start of each getTimezone(String).
	 * Parsing is deferred to the first lookup rather than done at class load, so creating no
	 * contacts costs nothing.
	 */
	private static void init() {
		if (!initialized) {
			dateFormat = new SimpleDateFormat("hh:mm");
			try {
				// Turns the whole table string into a JSONArray whose elements are the per-country
				// row arrays. It is parsed as one document, so a syntax error anywhere in the
				// string fails the entire table.
				timezones = new JSONArray(timezonesString);
			} catch (JSONException e) {
				// A JSONException is only printed. This leaves timezones as it was, which is null
				// on the first run.
				e.printStackTrace();
			}
			// Placed after the try so later calls skip setup whatever the parse outcome was.
			initialized = true;
		}
	}
	
	// Entries: [ISO alpha-2, ISO alpha-3, [dialing codes], time zone id, continent, country, capital]
	private static final String timezonesString =
"[[\"DO\",\"DOM\", [\"1809\",\"1829\",\"1849\"], \"America/Santo_Domingo\",\"North America\",\"Dominican Republic\",\"Santo Domingo\"]"
+",[\"JM\",\"JAM\", [\"1876\"], \"America/Jamaica\",\"North America\",\"Jamaica\",\"Kingston\"],[\"KN\",\"KNA\", [\"1869\"], \"America/St_Kitts\",\"North America\",\"Saint Kitts and Nevis\",\"Basseterre\"]"
+",[\"TT\",\"TTO\", [\"1868\"], \"America/Port_of_Spain\",\"North America\",\"Trinidad and Tobago\",\"Port of Spain\"]"
+",[\"VC\",\"VCT\", [\"1784\"], \"America/St_Vincent\",\"North America\",\"Saint Vincent and the Grenadines\",\"Kingstown\"]"
+",[\"DM\",\"DMA\", [\"1767\"], \"America/Dominica\",\"North America\",\"Dominica\",\"Roseau\"]"
+",[\"LC\",\"LCA\", [\"1758\"], \"America/St_Lucia\",\"North America\",\"Saint Lucia\",\"Castries\"]"
+",[\"GD\",\"GRD\", [\"1473\"], \"America/Grenada\",\"North America\",\"Grenada\",\"St. George's\"]"
+",[\"AG\",\"ATG\", [\"1268\"], \"America/Antigua\",\"North America\",\"Antigua and Barbuda\",\"St. John's\"],[\"BB\",\"BRB\", [\"1246\"], \"America/Barbados\",\"North America\",\"Barbados\",\"Bridgetown\"]"
+",[\"BS\",\"BHS\", [\"1242\"], \"America/Nassau\",\"North America\",\"Bahamas\",\"Nassau\"],[\"UZ\",\"UZB\", [\"998\"], \"Asia/Samarkand\",\"Asia\",\"Uzbekistan\",\"Tashkent\"]"
+",[\"UZ\",\"UZB\", [\"998\"], \"Asia/Tashkent\",\"Asia\",\"Uzbekistan\",\"Tashkent\"],[\"KG\",\"KGZ\", [\"996\"], \"Asia/Bishkek\",\"Asia\",\"Kyrgyzstan\",\"Bishkek\"]"
+",[\"GE\",\"GEO\", [\"995\"], \"Asia/Tbilisi\",\"Asia\",\"Georgia\",\"Tbilisi\"],[\"AZ\",\"AZE\", [\"994\"], \"Asia/Baku\",\"Asia\",\"Azerbaijan\",\"Baku\"],[\"TM\",\"TKM\", [\"993\"], \"Asia/Ashgabat\",\"Asia\",\"Turkmenistan\",\"Ashgabat\"]"
+",[\"TJ\",\"TJK\", [\"992\"], \"Asia/Dushanbe\",\"Asia\",\"Tajikistan\",\"Dushanbe\"],[\"NP\",\"NPL\", [\"977\"], \"Asia/Katmandu\",\"Asia\",\"Nepal\",\"Kathmandu\"]"
+",[\"MN\",\"MNG\", [\"976\"], \"Asia/Ulaanbaatar\",\"Asia\",\"Mongolia\",\"Ulaanbaatar\"],[\"MN\",\"MNG\", [\"976\"], \"Asia/Hovd\",\"Asia\",\"Mongolia\",\"Ulaanbaatar\"],[\"MN\",\"MNG\", [\"976\"], \"Asia/Choibalsan\",\"Asia\",\"Mongolia\",\"Ulaanbaatar\"]"
+",[\"BT\",\"BTN\", [\"975\"], \"Asia/Thimphu\",\"Asia\",\"Bhutan\",\"Thimphu\"],[\"QA\",\"QAT\", [\"974\"], \"Asia/Qatar\",\"Asia\",\"Qatar\",\"Doha\"],[\"BH\",\"BHR\", [\"973\"], \"Asia/Bahrain\",\"Asia\",\"Bahrain\",\"Manama\"]"
+",[\"IL\",\"ISR\", [\"972\"], \"Asia/Jerusalem\",\"Asia\",\"Israel\",\"Jerusalem\"],[\"AE\",\"ARE\", [\"971\"], \"Asia/Dubai\",\"Asia\",\"United Arab Emirates\",\"Abu Dhabi\"]"
+",[\"OM\",\"OMN\", [\"968\"], \"Asia/Muscat\",\"Asia\",\"Oman\",\"Muscat\"],[\"YE\",\"YEM\", [\"967\"], \"Asia/Aden\",\"Asia\",\"Yemen\",\"Sana'a\"]"
+",[\"SA\",\"SAU\", [\"966\"], \"Asia/Riyadh\",\"Asia\",\"Saudi Arabia\",\"Riyadh\"],[\"KW\",\"KWT\", [\"965\"], \"Asia/Kuwait\",\"Asia\",\"Kuwait\",\"Kuwait City\"]"
+",[\"IQ\",\"IRQ\", [\"964\"], \"Asia/Baghdad\",\"Asia\",\"Iraq\",\"Baghdad\"],[\"SY\",\"SYR\", [\"963\"], \"Asia/Damascus\",\"Asia\",\"Syria\",\"Damascus\"]"
+",[\"JO\",\"JOR\", [\"962\"], \"Asia/Amman\",\"Asia\",\"Jordan\",\"Amman\"],[\"LB\",\"LBN\", [\"961\"], \"Asia/Beirut\",\"Asia\",\"Lebanon\",\"Beirut\"]"
+",[\"MV\",\"MDV\", [\"960\"], \"Indian/Maldives\",\"Asia\",\"Maldives\",\"Malé\"],[\"BD\",\"BGD\", [\"880\"], \"Asia/Dhaka\",\"Asia\",\"Bangladesh\",\"Dhaka\"]"
+",[\"LA\",\"LAO\", [\"856\"], \"Asia/Vientiane\",\"Asia\",\"Laos\",\"Vientiane\"],[\"KH\",\"KHM\", [\"855\"], \"Asia/Phnom_Penh\",\"Asia\",\"Cambodia\",\"Phnom Penh\"]"
+",[\"KP\",\"PRK\", [\"850\"], \"Asia/Pyongyang\",\"Asia\",\"North Korea\",\"Pyongyang\"]"
+",[\"MH\",\"MHL\", [\"692\"], \"Pacific/Majuro\",\"Oceania\",\"Marshall Islands\",\"Majuro\"]"
+",[\"MH\",\"MHL\", [\"692\"], \"Pacific/Kwajalein\",\"Oceania\",\"Marshall Islands\",\"Majuro\"]"
+",[\"FM\",\"FSM\", [\"691\"], \"Pacific/Truk\",\"Oceania\",\"Federated States of Micronesia\",\"Palikir\"]"
+",[\"FM\",\"FSM\", [\"691\"], \"Pacific/Ponape\",\"Oceania\",\"Federated States of Micronesia\",\"Palikir\"]"
+",[\"FM\",\"FSM\", [\"691\"], \"Pacific/Kosrae\",\"Oceania\",\"Federated States of Micronesia\",\"Palikir\"]"
+",[\"TV\",\"TUV\", [\"688\"], \"Pacific/Funafuti\",\"Oceania\",\"Tuvalu\",\"Funafuti\"]"
+",[\"KI\",\"KIR\", [\"686\"], \"Pacific/Tarawa\",\"Oceania\",\"Kiribati\",\"Tarawa\"]"
+",[\"KI\",\"KIR\", [\"686\"], \"Pacific/Enderbury\",\"Oceania\",\"Kiribati\",\"Tarawa\"]"
+",[\"KI\",\"KIR\", [\"686\"], \"Pacific/Kiritimati\",\"Oceania\",\"Kiribati\",\"Tarawa\"]"
+",[\"WS\",\"WSM\", [\"685\"], \"Pacific/Apia\",\"Oceania\",\"Samoa\",\"Apia\"]"
+",[\"PW\",\"PLW\", [\"680\"], \"Pacific/Palau\",\"Oceania\",\"Palau\",\"Ngerulmud\"],[\"FJ\",\"FJI\", [\"679\"], \"Pacific/Fiji\",\"Oceania\",\"Fiji\",\"Suva\"]"
+",[\"VU\",\"VUT\", [\"678\"], \"Pacific/Efate\",\"Oceania\",\"Vanuatu\",\"Port Vila\"]"
+",[\"SB\",\"SLB\", [\"677\"], \"Pacific/Guadalcanal\",\"Oceania\",\"Solomon Islands\",\"Honiara\"]"
+",[\"TO\",\"TON\", [\"676\"], \"Pacific/Tongatapu\",\"Oceania\",\"Tonga\",\"Nuku\u00ca\u00bbalofa\"]"
+",[\"PG\",\"PNG\", [\"675\"], \"Pacific/Port_Moresby\",\"Oceania\",\"Papua New Guinea\",\"Port Moresby\"]"
+",[\"NR\",\"NRU\", [\"674\"], \"Pacific/Nauru\",\"Oceania\",\"Nauru\",\"Yaren\"],[\"BN\",\"BRN\", [\"673\"], \"Asia/Brunei\",\"Asia\",\"Brunei Darussalam\",\"Bandar Seri Begawan\"]"
+",[\"TL\",\"TLS\", [\"670\"], \"Asia/Dili\",\"Asia\",\"East Timor\",\"Dili\"]"
+",[\"UY\",\"URY\", [\"598\"], \"America/Montevideo\",\"South America\",\"Uruguay\",\"Montevideo\"]"
+",[\"SR\",\"SUR\", [\"597\"], \"America/Paramaribo\",\"South America\",\"Suriname\",\"Paramaribo\"]"
+",[\"PY\",\"PRY\", [\"595\"], \"America/Asuncion\",\"South America\",\"Paraguay\",\"Asunción\"]"
+",[\"EC\",\"ECU\", [\"593\"], \"America/Guayaquil\",\"South America\",\"Ecuador\",\"Quito\"]"
+",[\"EC\",\"ECU\", [\"593\"], \"Pacific/Galapagos\",\"South America\",\"Ecuador\",\"Quito\"]"
+",[\"GY\",\"GUY\", [\"592\"], \"America/Guyana\",\"South America\",\"Guyana\",\"Georgetown\"]"
+",[\"BO\",\"BOL\", [\"591\"], \"America/La_Paz\",\"South America\",\"Bolivia\",\"Sucre\"]"
+",[\"PA\",\"PAN\", [\"507\"], \"America/Panama\",\"North America\",\"Panama\",\"Panama City\"]"
+",[\"CR\",\"CRI\", [\"506\"], \"America/Costa_Rica\",\"North America\",\"Costa Rica\",\"San José\"]"
+",[\"NI\",\"NIC\", [\"505\"], \"America/Managua\",\"North America\",\"Nicaragua\",\"Managua\"]"
+",[\"HN\",\"HND\", [\"504\"], \"America/Tegucigalpa\",\"North America\",\"Honduras\",\"Tegucigalpa\"],[\"SV\",\"SLV\", [\"503\"], \"America/El_Salvador\",\"North America\",\"El Salvador\",\"San Salvador\"]"
+",[\"GT\",\"GTM\", [\"502\"], \"America/Guatemala\",\"North America\",\"Guatemala\",\"Guatemala City\"]"
+",[\"HT\",\"HTI\", [\"509\"], \"America/Port-au-Prince\",\"North America\",\"Haiti\",\"Port-au-Prince\"]"
+",[\"BZ\",\"BLZ\", [\"501\"], \"America/Belize\",\"North America\",\"Belize\",\"Belmopan\"]"
+",[\"LI\",\"LIE\", [\"423\"], \"Europe/Vaduz\",\"Europe\",\"Liechtenstein\",\"Vaduz\"],[\"SK\",\"SVK\", [\"421\"], \"Europe/Bratislava\",\"Europe\",\"Slovakia\",\"Bratislava\"]"
+",[\"CZ\",\"CZE\", [\"420\"], \"Europe/Prague\",\"Europe\",\"Czech Republic\",\"Prague\"]"
+",[\"MK\",\"MKD\", [\"389\"], \"Europe/Skopje\",\"Europe\",\"Macedonia\",\"Skopje\"],[\"BA\",\"BIH\", [\"387\"], \"Europe/Sarajevo\",\"Europe\",\"Bosnia and Herzegovina\",\"Sarajevo\"]"
+",[\"SI\",\"SVN\", [\"386\"], \"Europe/Ljubljana\",\"Europe\",\"Slovenia\",\"Ljubljana\"],[\"HR\",\"HRV\", [\"385\"], \"Europe/Zagreb\",\"Europe\",\"Croatia\",\"Zagreb\"]"
+",[\"ME\",\"MNE\", [\"382\"], \"Europe/Podgorica\",\"Europe\",\"Montenegro\",\"Podgorica\"],[\"RS\",\"SRB\", [\"381\"], \"Europe/Belgrade\",\"Europe\",\"Serbia\",\"Belgrade\"]"
+",[\"UA\",\"UKR\", [\"380\"], \"Europe/Kiev\",\"Europe\",\"Ukraine\",\"Kiev\"]"
+",[\"UA\",\"UKR\", [\"380\"], \"Europe/Uzhgorod\",\"Europe\",\"Ukraine\",\"Kiev\"],[\"UA\",\"UKR\", [\"380\"], \"Europe/Zaporozhye\",\"Europe\",\"Ukraine\",\"Kiev\"],[\"UA\",\"UKR\", [\"380\"], \"Europe/Simferopol\",\"Europe\",\"Ukraine\",\"Kiev\"]"
+",[\"VA\",\"VAT\", [\"379\"], \"Europe/Vatican\",\"Europe\",\"Vatican City\",\"Vatican City\"],[\"SM\",\"SMR\", [\"378\"], \"Europe/San_Marino\",\"Europe\",\"San Marino\",\"San Marino\"]"
+",[\"MC\",\"MCO\", [\"377\"], \"Europe/Monaco\",\"Europe\",\"Monaco\",\"Monaco\"],[\"AD\",\"AND\", [\"376\"], \"Europe/Andorra\",\"Europe\",\"Andorra\",\"Andorra la Vella\"]"
+",[\"BY\",\"BLR\", [\"375\"], \"Europe/Minsk\",\"Europe\",\"Belarus\",\"Minsk\"],[\"AM\",\"ARM\", [\"374\"], \"Asia/Yerevan\",\"Asia\",\"Armenia\",\"Yerevan\"]"
+",[\"MD\",\"MDA\", [\"373\"], \"Europe/Chisinau\",\"Europe\",\"Moldova\",\"Chișinău\"],[\"EE\",\"EST\", [\"372\"], \"Europe/Tallinn\",\"Europe\",\"Estonia\",\"Tallinn\"]"
+",[\"LV\",\"LVA\", [\"371\"], \"Europe/Riga\",\"Europe\",\"Latvia\",\"Riga\"],[\"LT\",\"LTU\", [\"370\"], \"Europe/Vilnius\",\"Europe\",\"Lithuania\",\"Vilnius\"]"
+",[\"BG\",\"BGR\", [\"359\"], \"Europe/Sofia\",\"Europe\",\"Bulgaria\",\"Sofia\"]"
+",[\"FI\",\"FIN\", [\"358\"], \"Europe/Helsinki\",\"Europe\",\"Finland\",\"Helsinki\"],[\"CY\",\"CYP\", [\"357\"], \"Asia/Nicosia\",\"Asia\",\"Cyprus\",\"Nicosia\"]"
+",[\"MT\",\"MLT\", [\"356\"], \"Europe/Malta\",\"Europe\",\"Malta\",\"Valletta\"],[\"AL\",\"ALB\", [\"355\"], \"Europe/Tirane\",\"Europe\",\"Albania\",\"Tirana\"]"
+",[\"IS\",\"ISL\", [\"354\"], \"Atlantic/Reykjavik\",\"Europe\",\"Iceland\",\"Reykjavík\"],[\"IE\",\"IRL\", [\"353\"], \"Europe/Dublin\",\"Europe\",\"Republic of Ireland\",\"Dublin\"]"
+",[\"LU\",\"LUX\", [\"352\"], \"Europe/Luxembourg\",\"Europe\",\"Luxembourg\",\"Luxembourg City\"]"
+",[\"PT\",\"PRT\", [\"351\"], \"Europe/Lisbon\",\"Europe\",\"Portugal\",\"Lisbon\"],[\"PT\",\"PRT\", [\"351\"], \"Atlantic/Madeira\",\"Europe\",\"Portugal\",\"Lisbon\"]"
+",[\"PT\",\"PRT\", [\"351\"], \"Atlantic/Azores\",\"Europe\",\"Portugal\",\"Lisbon\"],[\"ER\",\"ERI\", [\"291\"], \"Africa/Asmera\",\"Africa\",\"Eritrea\",\"Asmara\"]"
+",[\"KM\",\"COM\", [\"269\"], \"Indian/Comoro\",\"Africa\",\"Comoros\",\"Moroni\"],[\"SZ\",\"SWZ\", [\"268\"], \"Africa/Mbabane\",\"Africa\",\"Swaziland\",\"Mbabane\"]"
+",[\"BW\",\"BWA\", [\"267\"], \"Africa/Gaborone\",\"Africa\",\"Botswana\",\"Gaborone\"],[\"LS\",\"LSO\", [\"266\"], \"Africa/Maseru\",\"Africa\",\"Lesotho\",\"Maseru\"]"
+",[\"MW\",\"MWI\", [\"265\"], \"Africa/Blantyre\",\"Africa\",\"Malawi\",\"Lilongwe\"],[\"NA\",\"NAM\", [\"264\"], \"Africa/Windhoek\",\"Africa\",\"Namibia\",\"Windhoek\"]"
+",[\"ZW\",\"ZWE\", [\"263\"], \"Africa/Harare\",\"Africa\",\"Zimbabwe\",\"Harare\"],[\"MG\",\"MDG\", [\"261\"], \"Indian/Antananarivo\",\"Africa\",\"Madagascar\",\"Antananarivo\"]"
+",[\"ZM\",\"ZMB\", [\"260\"], \"Africa/Lusaka\",\"Africa\",\"Zambia\",\"Lusaka\"],[\"MZ\",\"MOZ\", [\"258\"], \"Africa/Maputo\",\"Africa\",\"Mozambique\",\"Maputo\"]"
+",[\"BI\",\"BDI\", [\"257\"], \"Africa/Bujumbura\",\"Africa\",\"Burundi\",\"Bujumbura\"],[\"UG\",\"UGA\", [\"256\"], \"Africa/Kampala\",\"Africa\",\"Uganda\",\"Kampala\"]"
+",[\"TZ\",\"TZA\", [\"255\"], \"Africa/Dar_es_Salaam\",\"Africa\",\"Tanzania\",\"Dodoma\"],[\"KE\",\"KEN\", [\"254\"], \"Africa/Nairobi\",\"Africa\",\"Kenya\",\"Nairobi\"]"
+",[\"DJ\",\"DJI\", [\"253\"], \"Africa/Djibouti\",\"Africa\",\"Djibouti\",\"Djibouti City\"],[\"SO\",\"SOM\", [\"252\"], \"Africa/Mogadishu\",\"Africa\",\"Somalia\",\"Mogadishu\"]"
+",[\"ET\",\"ETH\", [\"251\"], \"Africa/Addis_Ababa\",\"Africa\",\"Ethiopia\",\"Addis Ababa\"],[\"RW\",\"RWA\", [\"250\"], \"Africa/Kigali\",\"Africa\",\"Rwanda\",\"Kigali\"]"
+",[\"SD\",\"SDN\", [\"249\"], \"Africa/Khartoum\",\"Africa\",\"Sudan\",\"Khartoum\"],[\"SC\",\"SYC\", [\"248\"], \"Indian/Mahe\",\"Africa\",\"Seychelles\",\"Victoria\"]"
+",[\"GW\",\"GNB\", [\"245\"], \"Africa/Bissau\",\"Africa\",\"Guinea-Bissau\",\"Bissau\"],[\"AO\",\"AGO\", [\"244\"], \"Africa/Luanda\",\"Africa\",\"Angola\",\"Luanda\"]"
+",[\"CD\",\"COD\", [\"243\"], \"Africa/Kinshasa\",\"Africa\",\"Democratic Republic of the Congo\",\"Kinshasa\"]"
+",[\"CD\",\"COD\", [\"243\"], \"Africa/Lubumbashi\",\"Africa\",\"Democratic Republic of the Congo\",\"Kinshasa\"]"
+",[\"CG\",\"COG\", [\"242\"], \"Africa/Brazzaville\",\"Africa\",\"Republic of the Congo\",\"Brazzaville\"]"
+",[\"GA\",\"GAB\", [\"241\"], \"Africa/Libreville\",\"Africa\",\"Gabon\",\"Libreville\"],[\"GQ\",\"GNQ\", [\"240\"], \"Africa/Malabo\",\"Africa\",\"Equatorial Guinea\",\"Malabo\"]"
+",[\"ST\",\"STP\", [\"239\"], \"Africa/Sao_Tome\",\"Africa\",\"São Tomé and Príncipe\",\"São Tomé\"]"
+",[\"CV\",\"CPV\", [\"238\"], \"Atlantic/Cape_Verde\",\"Africa\",\"Cape Verde\",\"Praia\"],[\"CM\",\"CMR\", [\"237\"], \"Africa/Douala\",\"Africa\",\"Cameroon\",\"Yaoundé\"]"
+",[\"CF\",\"CAF\", [\"236\"], \"Africa/Bangui\",\"Africa\",\"Central African Republic\",\"Bangui\"],[\"TD\",\"TCD\", [\"235\"], \"Africa/Ndjamena\",\"Africa\",\"Chad\",\"N'Djamena\"]"
+",[\"NG\",\"NGA\", [\"234\"], \"Africa/Lagos\",\"Africa\",\"Nigeria\",\"Abuja\"],[\"GH\",\"GHA\", [\"233\"], \"Africa/Accra\",\"Africa\",\"Ghana\",\"Accra\"]"
+",[\"SL\",\"SLE\", [\"232\"], \"Africa/Freetown\",\"Africa\",\"Sierra Leone\",\"Freetown\"]"
+",[\"LR\",\"LBR\", [\"231\"], \"Africa/Monrovia\",\"Africa\",\"Liberia\",\"Monrovia\"],[\"MU\",\"MUS\", [\"230\"], \"Indian/Mauritius\",\"Africa\",\"Mauritius\",\"Port Louis\"]"
+",[\"BJ\",\"BEN\", [\"229\"], \"Africa/Porto-Novo\",\"Africa\",\"Benin\",\"Porto-Novo\"]"
+",[\"TG\",\"TGO\", [\"228\"], \"Africa/Lome\",\"Africa\",\"Togo\",\"Lomé\"],[\"NE\",\"NER\", [\"227\"], \"Africa/Niamey\",\"Africa\",\"Niger\",\"Niamey\"]"
+",[\"BF\",\"BFA\", [\"226\"], \"Africa/Ouagadougou\",\"Africa\",\"Burkina Faso\",\"Ouagadougou\"]"
+",[\"CI\",\"CIV\", [\"225\"], \"Africa/Abidjan\",\"Africa\",\"Côte d'Ivoire\",\"Yamoussoukro\"]"
+",[\"GN\",\"GIN\", [\"224\"], \"Africa/Conakry\",\"Africa\",\"Guinea\",\"Conakry\"],[\"ML\",\"MLI\", [\"223\"], \"Africa/Bamako\",\"Africa\",\"Mali\",\"Bamako\"]"
+",[\"MR\",\"MRT\", [\"222\"], \"Africa/Nouakchott\",\"Africa\",\"Mauritania\",\"Nouakchott\"],[\"SN\",\"SEN\", [\"221\"], \"Africa/Dakar\",\"Africa\",\"Senegal\",\"Dakar\"]"
+",[\"GM\",\"GMB\", [\"220\"], \"Africa/Banjul\",\"Africa\",\"The Gambia\",\"Banjul\"],[\"LY\",\"LBY\", [\"218\"], \"Africa/Tripoli\",\"Africa\",\"Libya\",\"Tripoli\"]"
+",[\"TN\",\"TUN\", [\"216\"], \"Africa/Tunis\",\"Africa\",\"Tunisia\",\"Tunis\"],[\"DZ\",\"DZA\", [\"213\"], \"Africa/Algiers\",\"Africa\",\"Algeria\",\"Algiers\"]"
+",[\"MA\",\"MAR\", [\"212\"], \"Africa/Casablanca\",\"Africa\",\"Morocco\",\"Rabat\"],[\"IR\",\"IRN\", [\"98\"], \"Asia/Tehran\",\"Asia\",\"Iran\",\"Tehran\"]"
+",[\"MM\",\"MMR\", [\"95\"], \"Asia/Rangoon\",\"Asia\",\"Myanmar\",\"Naypyidaw\"],[\"LK\",\"LKA\", [\"94\"], \"Asia/Colombo\",\"Asia\",\"Sri Lanka\",\"Sri Jayewardenepura Kotte\"]"
+",[\"AF\",\"AFG\", [\"93\"], \"Asia/Kabul\",\"Asia\",\"Afghanistan\",\"Kabul\"]"
+",[\"PK\",\"PAK\", [\"92\"], \"Asia/Karachi\",\"Asia\",\"Pakistan\",\"Islamabad\"]"
+",[\"IN\",\"IND\", [\"91\"], \"Asia/Calcutta\",\"Asia\",\"India\",\"New Delhi\"],[\"TR\",\"TUR\", [\"90\"], \"Europe/Istanbul\",\"Asia\",\"Turkey\",\"Ankara\"]"
+",[\"CN\",\"CHN\", [\"86\"], \"Asia/Shanghai\",\"Asia\",\"People's Republic of China\",\"Beijing\"]"
+",[\"CN\",\"CHN\", [\"86\"], \"Asia/Harbin\",\"Asia\",\"People's Republic of China\",\"Beijing\"]"
+",[\"CN\",\"CHN\", [\"86\"], \"Asia/Chongqing\",\"Asia\",\"People's Republic of China\",\"Beijing\"]"
+",[\"CN\",\"CHN\", [\"86\"], \"Asia/Urumqi\",\"Asia\",\"People's Republic of China\",\"Beijing\"]"
+",[\"CN\",\"CHN\", [\"86\"], \"Asia/Kashgar\",\"Asia\",\"People's Republic of China\",\"Beijing\"]"
+",[\"VN\",\"VNM\", [\"84\"], \"Asia/Saigon\",\"Asia\",\"Vietnam\",\"Hanoi\"],[\"KR\",\"KOR\", [\"82\"], \"Asia/Seoul\",\"Asia\",\"South Korea\",\"Seoul\"]"
+",[\"JP\",\"JPN\", [\"81\"], \"Asia/Tokyo\",\"Asia\",\"Japan\",\"Tokyo\"],[\"TH\",\"THA\", [\"66\"], \"Asia/Bangkok\",\"Asia\",\"Thailand\",\"Bangkok\"]"
+",[\"SG\",\"SGP\", [\"65\"], \"Asia/Singapore\",\"Asia\",\"Singapore\",\"Singapore\"]"
+",[\"NZ\",\"NZL\", [\"64\"], \"Pacific/Auckland\",\"Oceania\",\"New Zealand\",\"Wellington\"]"
+",[\"NZ\",\"NZL\", [\"64\"], \"Pacific/Chatham\",\"Oceania\",\"New Zealand\",\"Wellington\"]"
+",[\"PH\",\"PHL\", [\"63\"], \"Asia/Manila\",\"Asia\",\"Philippines\",\"Manila\"]"
+",[\"ID\",\"IDN\", [\"62\"], \"Asia/Jakarta\",\"Asia\",\"Indonesia\",\"Jakarta\"]"
+",[\"ID\",\"IDN\", [\"62\"], \"Asia/Pontianak\",\"Asia\",\"Indonesia\",\"Jakarta\"]"
+",[\"ID\",\"IDN\", [\"62\"], \"Asia/Makassar\",\"Asia\",\"Indonesia\",\"Jakarta\"]"
+",[\"ID\",\"IDN\", [\"62\"], \"Asia/Jayapura\",\"Asia\",\"Indonesia\",\"Jakarta\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Lord_Howe\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Hobart\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Currie\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Melbourne\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Sydney\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Broken_Hill\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Brisbane\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Lindeman\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Adelaide\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Darwin\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"AU\",\"AUS\", [\"61\"], \"Australia/Perth\",\"Oceania\",\"Australia\",\"Canberra\"]"
+",[\"MY\",\"MYS\", [\"60\"], \"Asia/Kuala_Lumpur\",\"Asia\",\"Malaysia\",\"Kuala Lumpur\"]"
+",[\"MY\",\"MYS\", [\"60\"], \"Asia/Kuching\",\"Asia\",\"Malaysia\",\"Kuala Lumpur\"]"
+",[\"VE\",\"VEN\", [\"58\"], \"America/Caracas\",\"South America\",\"Venezuela\",\"Caracas\"]"
+",[\"CO\",\"COL\", [\"57\"], \"America/Bogota\",\"South America\",\"Colombia\",\"BogotÃ¡\"]"
+",[\"CL\",\"CHL\", [\"56\"], \"America/Santiago\",\"South America\",\"Chile\",\"Santiago\"]"
+",[\"CL\",\"CHL\", [\"56\"], \"Pacific/Easter\",\"South America\",\"Chile\",\"Santiago\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Noronha\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Belem\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Fortaleza\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Recife\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Araguaina\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Maceio\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Bahia\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Sao_Paulo\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Campo_Grande\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Cuiaba\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Porto_Velho\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Boa_Vista\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Manaus\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Eirunepe\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"BR\",\"BRA\", [\"55\"], \"America/Rio_Branco\",\"South America\",\"Brazil\",\"Brasília\"]"
+",[\"AR\",\"ARG\", [\"54\"], \"America/Argentina/Buenos_Aires\",\"South America\",\"Argentina\",\"Buenos Aires\"]"
+",[\"AR\",\"ARG\", [\"54\"], \"America/Argentina/Cordoba\",\"South America\",\"Argentina\",\"Buenos Aires\"]"
+",[\"AR\",\"ARG\", [\"54\"], \"America/Argentina/Jujuy\",\"South America\",\"Argentina\",\"Buenos Aires\"]"
+",[\"AR\",\"ARG\", [\"54\"], \"America/Argentina/Tucuman\",\"South America\",\"Argentina\",\"Buenos Aires\"]"
+",[\"AR\",\"ARG\", [\"54\"], \"America/Argentina/Catamarca\",\"South America\",\"Argentina\",\"Buenos Aires\"]"
+",[\"AR\",\"ARG\", [\"54\"], \"America/Argentina/La_Rioja\",\"South America\",\"Argentina\",\"Buenos Aires\"]"
+",[\"AR\",\"ARG\", [\"54\"], \"America/Argentina/San_Juan\",\"South America\",\"Argentina\",\"Buenos Aires\"]"
+",[\"AR\",\"ARG\", [\"54\"], \"America/Argentina/Mendoza\",\"South America\",\"Argentina\",\"Buenos Aires\"]"
+",[\"AR\",\"ARG\", [\"54\"], \"America/Argentina/Rio_Gallegos\",\"South America\",\"Argentina\",\"Buenos Aires\"]"
+",[\"AR\",\"ARG\", [\"54\"], \"America/Argentina/Ushuaia\",\"South America\",\"Argentina\",\"Buenos Aires\"]"
+",[\"CU\",\"CUB\", [\"53\"], \"America/Havana\",\"North America\",\"Cuba\",\"Havana\"]"
+",[\"MX\",\"MEX\", [\"52\"], \"America/Mexico_City\",\"North America\",\"Mexico\",\"Mexico City\"]"
+",[\"MX\",\"MEX\", [\"52\"], \"America/Cancun\",\"North America\",\"Mexico\",\"Mexico City\"]"
+",[\"MX\",\"MEX\", [\"52\"], \"America/Merida\",\"North America\",\"Mexico\",\"Mexico City\"]"
+",[\"MX\",\"MEX\", [\"52\"], \"America/Monterrey\",\"North America\",\"Mexico\",\"Mexico City\"]"
+",[\"MX\",\"MEX\", [\"52\"], \"America/Mazatlan\",\"North America\",\"Mexico\",\"Mexico City\"]"
+",[\"MX\",\"MEX\", [\"52\"], \"America/Chihuahua\",\"North America\",\"Mexico\",\"Mexico City\"]"
+",[\"MX\",\"MEX\", [\"52\"], \"America/Hermosillo\",\"North America\",\"Mexico\",\"Mexico City\"]"
+",[\"MX\",\"MEX\", [\"52\"], \"America/Tijuana\",\"North America\",\"Mexico\",\"Mexico City\"]"
+",[\"PE\",\"PER\", [\"51\"], \"America/Lima\",\"South America\",\"Peru\",\"Lima\"],[\"DE\",\"DEU\", [\"49\"], \"Europe/Berlin\",\"Europe\",\"Germany\",\"Berlin\"]"
+",[\"PL\",\"POL\", [\"48\"], \"Europe/Warsaw\",\"Europe\",\"Poland\",\"Warsaw\"],[\"NO\",\"NOR\", [\"47\"], \"Europe/Oslo\",\"Europe\",\"Norway\",\"Oslo\"]"
+",[\"SE\",\"SWE\", [\"46\"], \"Europe/Stockholm\",\"Europe\",\"Sweden\",\"Stockholm\"]"
+",[\"DK\",\"DNK\", [\"45\"], \"Europe/Copenhagen\",\"Europe\",\"Denmark\",\"Copenhagen\"]"
+",[\"GB\",\"GBR\", [\"44\"], \"Europe/London\",\"Europe\",\"United Kingdom\",\"London\"]"
+",[\"AT\",\"AUT\", [\"43\"], \"Europe/Vienna\",\"Europe\",\"Austria\",\"Vienna\"]"
+",[\"CH\",\"CHE\", [\"41\"], \"Europe/Zurich\",\"Europe\",\"Switzerland\",\"Bern\"]"
+",[\"RO\",\"ROU\", [\"40\"], \"Europe/Bucharest\",\"Europe\",\"Romania\",\"Bucharest\"]"
+",[\"IT\",\"ITA\", [\"39\"], \"Europe/Rome\",\"Europe\",\"Italy\",\"Rome\"]"
+",[\"HU\",\"HUN\", [\"36\"], \"Europe/Budapest\",\"Europe\",\"Hungary\",\"Budapest\"]"
+",[\"ES\",\"ESP\", [\"34\"], \"Europe/Madrid\",\"Europe\",\"Spain\",\"Madrid\"]"
+",[\"ES\",\"ESP\", [\"34\"], \"Africa/Ceuta\",\"Europe\",\"Spain\",\"Madrid\"]"
+",[\"ES\",\"ESP\", [\"34\"], \"Atlantic/Canary\",\"Europe\",\"Spain\",\"Madrid\"]"
+",[\"FR\",\"FRA\", [\"33\"], \"Europe/Paris\",\"Europe\",\"France\",\"Paris\"]"
+",[\"BE\",\"BEL\", [\"32\"], \"Europe/Brussels\",\"Europe\",\"Belgium\",\"Brussels\"]"
+",[\"NL\",\"NLD\", [\"31\"], \"Europe/Amsterdam\",\"Europe\",\"Kingdom of the Netherlands\",\"Amsterdam\"]"
+",[\"GR\",\"GRC\", [\"30\"], \"Europe/Athens\",\"Europe\",\"Greece\",\"Athens\"]"
+",[\"ZA\",\"ZAF\", [\"27\"], \"Africa/Johannesburg\",\"Africa\",\"South Africa\",\"Pretoria\"]"
+",[\"EG\",\"EGY\", [\"20\"], \"Africa/Cairo\",\"Africa\",\"Egypt\",\"Cairo\"]"
+",[\"KZ\",\"KAZ\", [\"76\",\"77\"], \"Asia/Almaty\",\"Asia\",\"Kazakhstan\",\"Astana\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Europe/Moscow\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"KZ\",\"KAZ\", [\"7\"], \"Asia/Qyzylorda\",\"Asia\",\"Kazakhstan\",\"Astana\"]"
+",[\"KZ\",\"KAZ\", [\"7\"], \"Asia/Aqtobe\",\"Asia\",\"Kazakhstan\",\"Astana\"]"
+",[\"KZ\",\"KAZ\", [\"7\"], \"Asia/Aqtau\",\"Asia\",\"Kazakhstan\",\"Astana\"]"
+",[\"KZ\",\"KAZ\", [\"7\"], \"Asia/Oral\",\"Asia\",\"Kazakhstan\",\"Astana\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Europe/Kaliningrad\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Europe/Volgograd\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Europe/Samara\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Yekaterinburg\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Omsk\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Novosibirsk\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Krasnoyarsk\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Irkutsk\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Yakutsk\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Vladivostok\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Sakhalin\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Magadan\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Kamchatka\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"RU\",\"RUS\", [\"7\"], \"Asia/Anadyr\",\"Europe\",\"Russia\",\"Moscow\"]"
+",[\"CA\",\"CAN\", [\"1204\",\"1226\",\"1236\",\"1249\",\"1250\",\"1257\",\"1263\",\"1289\",\"1306\",\"1343\",\"1354\",\"1365\",\"1367\",\"1368\",\"1382\",\"1403\",\"1416\",\"1418\",\"1428\",\"1431\",\"1437\",\"1438\",\"1450\",\"1468\",\"1474\",\"1506\",\"1514\",\"1519\",\"1548\",\"1579\",\"1581\",\"1584\",\"1587\",\"1604\",\"1613\",\"1639\",\"1647\",\"1672\",\"1683\",\"1705\",\"1709\",\"1742\",\"1753\",\"1778\",\"1780\",\"1782\",\"1807\",\"1819\",\"1825\",\"1867\",\"1873\",\"1879\",\"1902\",\"1905\"], \"America/St_Johns\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/New_York\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Halifax\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Glace_Bay\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Moncton\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Goose_Bay\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Blanc-Sablon\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Montreal\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Toronto\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Nipigon\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Thunder_Bay\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Pangnirtung\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Iqaluit\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Atikokan\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Rankin_Inlet\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Winnipeg\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Rainy_River\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Cambridge_Bay\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Regina\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Swift_Current\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Edmonton\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Yellowknife\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Inuvik\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Dawson_Creek\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Vancouver\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Whitehorse\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"CA\",\"CAN\", [\"1\"], \"America/Dawson\",\"North America\",\"Canada\",\"Ottawa\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Detroit\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Kentucky/Louisville\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Kentucky/Monticello\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Indiana/Indianapolis\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Indiana/Marengo\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Indiana/Knox\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Indiana/Vevay\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Chicago\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Indiana/Vincennes\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Indiana/Petersburg\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Menominee\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/North_Dakota/Center\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/North_Dakota/New_Salem\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Denver\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Boise\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Shiprock\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Phoenix\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Los_Angeles\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Anchorage\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Juneau\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Yakutat\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Nome\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"America/Adak\",\"North America\",\"United States\",\"Washington, D.C.\"]"
+",[\"US\",\"USA\", [\"1\"], \"Pacific/Honolulu\",\"North America\",\"United States\",\"Washington, D.C.\"]]";

	// Only numbers in international form (leading + or 00) are matched against the dialing codes.
	private static JSONArray getTimezone(String phone) throws JSONException {
		// Must come before timezones is read in the loop below, since the table is parsed here on
		// the first call.
		init();
		// phone() returns this same literal when a contact has no numbers, so that case stops
		// here. Any other empty input also ends at the length check two lines down.
		if (phone == "") return null;
		// Drops every character except digits and '+', then rewrites a leading "00" international
		// prefix as '+'. Example: "00 44 20-1234" becomes "0044201234" after the first pass and
		// "+44201234" after the second.
		String t = phone.replaceAll("[^0-9+]", "").replaceAll("^00", "+");
		// Anything shorter than '+' plus two digits yields null. For example, "+1" has length 2
		// after cleanup and is rejected before the table is scanned.
		if (t.length() < 3) return null;
		// A number in national form, such as "020 1234", cleans to "0201234" with no '+' and gets
		// null. The constructor then falls back to the default zone and an empty country.
		if (t.charAt(0) != '+') return null;
		// Scans the table in its listed order and returns the first hit, so order decides the
		// result. Longer codes sit before shorter ones that start with the same digits, so "1809"
		// and Canada's area codes are tried before the "1" rows, and Kazakhstan's "76" and "77"
		// before the "7" rows. For a code shared by several rows, the earliest row supplies the zone
		// and country: New York for "1", Moscow for "7". Moving entries changes results for those
		// numbers.
		for (int i = 0; i < timezones.length(); i++) {
			// Each row is itself an array. Index 2 is the list of dialing codes as strings, index
			// 3 the zone ID and index 5 the country name.
			JSONArray arr = timezones.getJSONArray(i);
			JSONArray codes = arr.getJSONArray(2);
			for (int j = 0; j < codes.length(); j++) {
				String code = codes.getString(j);
				// Index 0 of t is always '+' here and every code is digits, so indexOf can return
				// 1 only when t begins with "+" followed by the code. That makes this a prefix
				// test. For "+4411", code "1" first occurs at index 3, so it does not match. For
				// "+77011234", the Kazakhstan row with "77" is reached before any "7" row, so
				// Asia/Almaty and Kazakhstan are returned.
				if (t.indexOf(code) == 1) return arr;
			}
		}
		// Reached when no code in the table is a prefix of the cleaned number. The caller then
		// treats the contact as having no known zone.
		return null;
	}
	
	/**
	 * Loads the contact's photo through the provider's photo stream for the contact URI built from
	 * contactId. It does not depend on the phone numbers, so the constructor can call it before
	 * the phone query.
	 */
	private static Bitmap getPhoto(Long contactId, ContentResolver cr) {
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		// openContactPhotoInputStream returns null when the contact has no photo. The stream is
		// then handed to the decoder and the close step as is.
		InputStream photoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(cr, contactUri);
		// Decodes straight from the provider stream. The result is null when no image can be
		// decoded, and that null is what ends up in the photo field.
		Bitmap photo = BitmapFactory.decodeStream(photoDataStream);
		try {
			// The null check covers contacts without a photo. The stream is closed only after
			// decoding, because decodeStream reads from it while it is open.
			if (photoDataStream != null) photoDataStream.close();
		} catch (IOException e) {
			// A close failure is only printed, and the already decoded bitmap is still returned.
			e.printStackTrace();
		}
		return photo;
	}
	
	/**
	 * Looks up the first stored number via phone(). The constructor calls it only after phones has
	 * been filled, because with an empty list phone() yields "" and the lookup returns null.
	 */
	private JSONArray getTimezone() throws JSONException {
		return getTimezone(phone());
	}

	/**
	 * The cursor must be positioned on a Contacts row that has _ID and DISPLAY_NAME columns;
	 * getColumnIndexOrThrow throws IllegalArgumentException if either is missing. All provider
	 * work runs synchronously inside the constructor: one photo read and one phone query per
	 * contact. A JSONException from reading the matched row propagates to the caller.
	 */
	public Contact(Cursor cursor, ContentResolver cr) throws JSONException {
		// Reads _ID twice, as text for the query selection and as a long for the photo URI.
		sid = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
		id = cursor.getLong (cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
		name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
		// Runs before the phone query because it needs only id.
		photo = getPhoto(id, cr);

		// Selects the Phone data rows whose CONTACT_ID equals this contact's _ID. A null
		// projection returns all columns, and a null sort order leaves row order to the provider,
		// which decides which number counts as first.
		Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] {sid}, null);
		// Counted from the cursor before iteration, so it reflects every row the query returned.
		total = phoneCursor.getCount();
		// On an empty cursor, moveToFirst fails and leaves the position after the last row. The
		// loop below then never runs and phones stays empty.
		phoneCursor.moveToFirst();
		while (!phoneCursor.isAfterLast()) {
			// Uses getColumnIndex rather than the throwing variant, looking the column up again on
			// every row. Each NUMBER value is stored unmodified; cleanup happens only inside the
			// lookup.
			String num = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			phones.add(num);
			phoneCursor.moveToNext();
		}
		// Closed once all numbers are copied. From here on, only the in-memory phones list is
		// used.
		phoneCursor.close();
		// Must follow the loop, since the lookup reads the first entry of phones. Calling it
		// earlier would always give null and the default zone.
		timezone = getTimezone();
		// Index 3 of the row is the zone ID. TimeZone.getTimeZone returns GMT for an ID it doesn't
		// recognize, so an unknown ID in the table gives GMT rather than an error.
		tz = timezone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone.getString(3));
		// Captures the current instant in the chosen zone. All later time reads come from this one
		// snapshot.
		cal = Calendar.getInstance(tz);
		// Index 5 holds the country name. The empty string marks the no-match case.
		country = timezone == null ? "" : timezone.getString(5);
	}

	/**
	 * The first stored number in provider order, or the "" literal when the contact has none.
	 * getTimezone(String) checks for exactly this value.
	 */
	public String phone() {
		return phones.size() > 0 ? phones.get(0) : "";
	}

	public String time() {
		// Builds a 24-hour "HH:mm" string from cal's fields with zero padding. For example, hour 7
		// and minute 5 give "07:05". HOUR_OF_DAY runs 0 to 23, so midnight shows as "00".
		return String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", cal.get(Calendar.MINUTE));
	}

	public boolean isNight() {
		// Reads the same captured instant as time(), in the contact's zone rather than the
		// device's.
		int h = cal.get(Calendar.HOUR_OF_DAY);
		// Night covers hours 0 to 5 and 19 to 23. So 05:59 and 19:00 count as night, while 06:00
		// and 18:59 count as day.
		return h < 6 || h > 18;
	}

}
