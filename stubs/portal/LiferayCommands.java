// Stand-in for the company's Liferay portal: the portal's own JSON web services that the app (through
// the liferay-android-sdk v7 services) and the Liferay Screens stand-in call - users, organizations,
// comments, dynamic data lists, documents and web content.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LiferayCommands {

	private final Store store;

	LiferayCommands(PortalServer portal) {
		store = portal.store;

		// users and organizations
		portal.on("/user/get-user-by-screen-name", p -> {
			JsonObject user = store.userByScreenName(String.valueOf(p.s("screenName")));
			if (user == null || Store.num(user, "companyId") != p.l("companyId")) {
				throw new IllegalArgumentException("No User exists with the key {companyId=" + p.l("companyId") + ", screenName=" + p.s("screenName") + "}");
			}
			return Store.userJson(user);
		});
		portal.on("/user/send-password-by-screen-name", p -> {
			JsonObject user = store.userByScreenName(String.valueOf(p.s("screenName")));
			if (user == null || Store.num(user, "companyId") != p.l("companyId")) {
				throw new IllegalArgumentException("No User exists with the key {companyId=" + p.l("companyId") + ", screenName=" + p.s("screenName") + "}");
			}
			// No mail is sent here: the message is only added to the mails table, whereas the
			// Liferay portal emails the user.
			JsonObject mail = new JsonObject();
			mail.addProperty("mailId", store.nextId());
			mail.add("to", user.get("emailAddress"));
			mail.addProperty("subject", "Restablecer la contraseña");
			mail.addProperty("body", "Para restablecer la contraseña de " + Store.str(user, "screenName") + " siga el enlace " + p.base
				+ "/c/portal/update_password?ticketKey=" + UUID.randomUUID());
			mail.addProperty("createDate", Store.now());
			store.insert("mails", mail);
			return new JsonPrimitive(true);
		});
		portal.on("/user/update-password", p -> {
			JsonObject user = store.user(p.l("userId"));
			setPassword(user, p.s("password1"), p.s("password2"));
			user.addProperty("passwordReset", p.b("passwordReset"));
			return Store.userJson(user);
		});
		portal.on("/organization/get-user-organizations", p ->
			Store.array(store.linked(store.user(p.l("userId")), "organizationIds", "organizations", "organizationId")));

		// comments (the Screens stand-in may send the SDK's path, with its "comment." prefix)
		PortalServer.Command getComments = p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject c : store.where("comments", "classPK", p.l("classPK"))) {
				if (Store.str(c, "className").equals(p.s("className"))) {
					list.add(c);
				}
			}
			return Store.array(Store.page(list, p.i("start"), p.i("end")));
		};
		PortalServer.Command addComment = p -> {
			JsonObject c = new JsonObject();
			c.addProperty("commentId", store.nextId());
			c.addProperty("groupId", p.l("groupId"));
			c.addProperty("className", p.s("className"));
			c.addProperty("classPK", p.l("classPK"));
			c.addProperty("body", p.s("body"));
			c.addProperty("userId", p.actorId());
			c.addProperty("userName", Store.fullName(p.user));
			c.addProperty("createDate", Store.now());
			store.insert("comments", c);
			return c.get("commentId");
		};
		both(portal, "/commentmanagerjsonws/get-comments", "/comment.commentmanagerjsonws/get-comments", getComments);
		both(portal, "/commentmanagerjsonws/add-comment", "/comment.commentmanagerjsonws/add-comment", addComment);

		// dynamic data lists
		both(portal, "/ddmstructure/get-structure", "/ddm.ddmstructure/get-structure", p -> {
			JsonObject structure = store.get("ddlStructures", "structureId", p.l("structureId")).deepCopy();
			structure.addProperty("definition", structure.get("definition").toString());
			return structure;
		});
		both(portal, "/ddlrecord/add-record", "/ddl.ddlrecord/add-record", p -> {
			JsonObject recordSet = store.get("ddlRecordSets", "recordSetId", p.l("recordSetId"));
			JsonObject r = new JsonObject();
			r.addProperty("recordId", store.nextId());
			r.addProperty("recordSetId", Store.num(recordSet, "recordSetId"));
			r.addProperty("groupId", p.l("groupId"));
			r.addProperty("companyId", p.companyId());
			r.addProperty("userId", p.userId());
			r.addProperty("userName", Store.fullName(store.user(p.userId())));
			r.addProperty("displayIndex", p.i("displayIndex"));
			r.addProperty("createDate", Store.now());
			r.addProperty("modifiedDate", Store.now());
			r.add("fieldsMap", p.obj("fieldsMap"));
			return store.insert("ddlRecords", r);
		});
		both(portal, "/ddlrecord/update-record", "/ddl.ddlrecord/update-record", p -> {
			JsonObject r = store.get("ddlRecords", "recordId", p.l("recordId"));
			JsonObject fields = p.b("mergeFields") ? r.getAsJsonObject("fieldsMap") : new JsonObject();
			for (Map.Entry<String, JsonElement> e : p.obj("fieldsMap").entrySet()) {
				fields.add(e.getKey(), e.getValue());
			}
			r.add("fieldsMap", fields);
			r.addProperty("displayIndex", p.i("displayIndex"));
			r.addProperty("modifiedDate", Store.now());
			return r;
		});
		both(portal, "/ddlrecord/get-record", "/ddl.ddlrecord/get-record", p -> store.get("ddlRecords", "recordId", p.l("recordId")));
		portal.on("/screens.screensddlrecord/get-ddl-records", p ->
			Store.array(Store.page(records(p.l("ddlRecordSetId"), p.l("userId")), p.i("start"), p.i("end"))));
		portal.on("/screens.screensddlrecord/get-ddl-records-count", p ->
			new JsonPrimitive(records(p.l("ddlRecordSetId"), p.l("userId")).size()));

		// documents
		portal.on("/dlapp/get-file-entries", p -> {
			List<JsonObject> list = new ArrayList<>();
			// Files are picked by folder id alone; the repositoryId that the portal also matches
			// on is ignored here.
			for (JsonObject f : files(p.l("folderId"))) {
				if (!p.has("mimeTypes") || p.params.get("mimeTypes").getAsJsonArray().contains(f.get("mimeType"))) {
					list.add(entry(f));
				}
			}
			return Store.array(Store.page(list, p.has("start") ? p.i("start") : -1, p.has("end") ? p.i("end") : -1));
		});
		// This count and the next ignore the repository or group id, and neither takes mimeTypes,
		// which the portal's overload with that parameter applies to its count.
		portal.on("/dlapp/get-file-entries-count", p -> new JsonPrimitive(files(p.l("folderId")).size()));
		portal.on("/dlfileentry/get-file-entries-count", p -> new JsonPrimitive(files(p.l("folderId")).size()));
		portal.on("/dlapp/add-file-entry", p -> {
			// The SDK sends byte[] as the text of a JSON array of signed bytes.
			JsonArray values = p.params.get("bytes").isJsonArray() ? p.params.getAsJsonArray("bytes")
				: JsonParser.parseString(p.s("bytes")).getAsJsonArray();
			byte[] bytes = new byte[values.size()];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = values.get(i).getAsByte();
			}
			long userId = p.userId();
			JsonObject f = new JsonObject();
			f.addProperty("fileEntryId", store.nextId());
			f.addProperty("groupId", p.l("repositoryId"));
			f.addProperty("repositoryId", p.l("repositoryId"));
			f.addProperty("folderId", p.l("folderId"));
			f.addProperty("userId", userId);
			f.addProperty("userName", Store.fullName(store.user(userId)));
			f.addProperty("title", p.s("title"));
			f.addProperty("fileName", p.s("sourceFileName"));
			f.addProperty("description", p.s("description"));
			f.addProperty("mimeType", p.s("mimeType"));
			f.addProperty("uuid", UUID.randomUUID().toString());
			f.addProperty("version", "1.0");
			f.addProperty("createDate", Store.now());
			f.addProperty("modifiedDate", Store.now());
			f.addProperty("content", Base64.getEncoder().encodeToString(bytes));
			return entry(store.insert("files", f));
		});
		portal.on("/dlfileentry/delete-file-entry", p -> {
			store.table("files").remove(store.get("files", "fileEntryId", p.l("fileEntryId")));
			return null;
		});

		// web content
		portal.on("/journal.journalarticle/get-article-content", p -> {
			// The stored content is returned as is for any languageId, while the portal renders
			// the article through its template for the requested language.
			for (JsonObject a : store.where("articles", "groupId", p.l("groupId"))) {
				if (Store.str(a, "articleId").equals(p.s("articleId"))) {
					return a.get("content");
				}
			}
			throw new IllegalArgumentException("No JournalArticle exists with the key {groupId=" + p.l("groupId") + ", articleId=" + p.s("articleId") + "}");
		});
	}

	private static void both(PortalServer portal, String path, String sdkPath, PortalServer.Command command) {
		portal.on(path, command);
		portal.on(sdkPath, command);
	}

	static void setPassword(JsonObject user, String password1, String password2) {
		if (password1 == null || password1.isEmpty() || !password1.equals(password2)) {
			throw new IllegalArgumentException("UserPasswordException: the passwords do not match");
		}
		if (password1.equals(Store.str(user, "password"))) {
			throw new IllegalArgumentException("UserPasswordException: your new password must not be equal to your current password");
		}
		user.addProperty("password", password1);
	}

	private List<JsonObject> records(long recordSetId, long userId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject r : store.where("ddlRecords", "recordSetId", recordSetId)) {
			if (userId == 0 || Store.num(r, "userId") == userId) {
				list.add(r);
			}
		}
		return list;
	}

	private List<JsonObject> files(long folderId) {
		return store.where("files", "folderId", folderId);
	}

	/** A file entry as the portal lists it: its size instead of its content. */
	private static JsonObject entry(JsonObject file) {
		JsonObject json = Store.without(file, "content");
		json.addProperty("size", Base64.getDecoder().decode(Store.str(file, "content")).length);
		return json;
	}
}
