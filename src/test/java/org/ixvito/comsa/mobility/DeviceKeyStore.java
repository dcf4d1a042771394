/*
 * Stands in for the Android Keystore in JVM tests. The provider maps the "AndroidKeyStore"
 * KeyStore type to Store and "RSA" key pair generation to Generator. Generator creates an RSA pair
 * with the JDK and stores it under the alias taken from the KeyPairGeneratorSpec. Store reads only
 * from that same static map. install resets the map and replaces any earlier registration, so each
 * caller starts with no keys.
 */
package org.ixvito.comsa.mobility;

import android.security.KeyPairGeneratorSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's Android Keystore for the tests, which Robolectric lacks: the "AndroidKeyStore" key
 * store and its RSA key pair generator, keeping the pairs in memory under their alias.
 * {@link #install()} registers a new, empty one (PortalRule does, before each test).
 */
public final class DeviceKeyStore extends Provider {

	/**
	 * Shared by every Generator and Store instance; being static, it outlives a provider instance
	 * and only install clears it.
	 */
	private static final Map<String, KeyPair> pairs = new HashMap<>();

	private DeviceKeyStore() {
		// The provider name equals the KeyStore type, so lookups by type and by provider name both
		// reach these classes.
		super("AndroidKeyStore", 1.0, "Android Keystore for the tests");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyPairGenerator.RSA", Generator.class.getName());
	}

	public static void install() {
		// Security.addProvider skips a provider whose name is already installed, so the old one is
		// removed first.
		Security.removeProvider("AndroidKeyStore");
		// Drops keys left from the previous run before the new provider is added.
		pairs.clear();
		Security.addProvider(new DeviceKeyStore());
	}

	public static class Generator extends KeyPairGeneratorSpi {

		private String alias;

		@Override
		public void initialize(int keysize, SecureRandom random) {
			// Only the spec form of initialize is supported.
			throw new UnsupportedOperationException();
		}

		@Override
		public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
			// A spec of any other type fails with ClassCastException; only the alias is used, not
			// key size or validity dates.
			alias = ((KeyPairGeneratorSpec) params).getKeystoreAlias();
		}

		@Override
		public KeyPair generateKeyPair() {
			try {
				// SunRsaSign is the JDK's RSA provider, present on the JVM that Robolectric runs
				// on; it uses its default key size.
				KeyPair pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair();
				// Replaces any earlier pair with the same alias.
				pairs.put(alias, pair);
				return pair;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static class Store extends KeyStoreSpi {

		/**
		 * Nothing to load: the stream and password are ignored, so load(null) succeeds.
		 */
		@Override
		public void engineLoad(InputStream stream, char[] password) {
		}

		@Override
		public boolean engineContainsAlias(String alias) {
			return pairs.containsKey(alias);
		}

		@Override
		public Key engineGetKey(String alias, char[] password) {
			// Returns the private key, ignoring the password, or null for an unknown alias.
			return pairs.containsKey(alias) ? pairs.get(alias).getPrivate() : null;
		}

		@Override
		public Certificate engineGetCertificate(final String alias) {
			if (!pairs.containsKey(alias)) {
				return null;
			}
			// A minimal certificate that carries only the stored public key; encoding and
			// verification throw.
			return new Certificate("X.509") {
				@Override
				public PublicKey getPublicKey() {
					return pairs.get(alias).getPublic();
				}

				@Override
				public byte[] getEncoded() {
					throw new UnsupportedOperationException();
				}

				@Override
				public void verify(PublicKey key) {
					throw new UnsupportedOperationException();
				}

				@Override
				public void verify(PublicKey key, String sigProvider) {
					throw new UnsupportedOperationException();
				}

				@Override
				public String toString() {
					return "CN=" + alias;
				}
			};
		}

		@Override
		public Enumeration<String> engineAliases() {
			return Collections.enumeration(pairs.keySet());
		}

		@Override
		public int engineSize() {
			return pairs.size();
		}

		@Override
		public boolean engineIsKeyEntry(String alias) {
			return pairs.containsKey(alias);
		}

		@Override
		public boolean engineIsCertificateEntry(String alias) {
			// Every entry here is a key entry.
			return false;
		}

		@Override
		public void engineDeleteEntry(String alias) {
			pairs.remove(alias);
		}

		@Override
		public Certificate[] engineGetCertificateChain(String alias) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Date engineGetCreationDate(String alias) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException();
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineStore(OutputStream stream, char[] password) {
			throw new UnsupportedOperationException();
		}
	}
}
