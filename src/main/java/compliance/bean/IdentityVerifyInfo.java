/*
 * Carries identity-verification data: an optional state code, an ID card number, an anti-addiction
 * token, a name and a phone number. It maps this data to and from kotlinx.serialization formats.
 * Deserialization collects elements into locals and a five-bit presence mask. The marker
 * constructor then puts defaults in place of anything absent: null for the first three fields and
 * "" for name and phone number. Serialization runs write between beginStructure and endStructure,
 * sending the three nullable fields through nullable element encoding and the two strings
 * directly.
 */
package compliance.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

/**
 * 实名认信息
 *
 */
@Serializable
public final class IdentityVerifyInfo {
	
	/**
	 * identifyState, idCard and antiAddictionToken default to null and are written with nullable
	 * encoders. name and phoneNumber default to "" and are written as plain strings. The defaults
	 * in the constructors and in write must stay in step with these.
	 */
	private Integer identifyState=null;
	private String idCard=null;
	private final String antiAddictionToken;
	private String name="";
	private String phoneNumber="";
	
	public IdentityVerifyInfo(
	int seen,
	Integer identifyState,
	String idCard,
	String antiAddictionToken,
	String name,
	String phoneNumber,
	SerializationConstructorMarker serializationConstructorMarker
	) {
		// With a required mask of 0, none of the five elements is required, so this branch never
		// throws.
		if ((seen & 0) != 0) {
			PluginExceptionsKt.throwMissingFieldException(seen, 0, IdentityVerifyInfo.Serializer.INSTANCE.getDescriptor());
		}
		// Bits 1, 2, 4, 8 and 16 stand for element indexes 0 to 4. For example, seen = 12 (token
		// and name present) leaves identifyState and idCard at null and phoneNumber at "".
		if ((seen & 1) == 0) {
			this.identifyState =null;
		} else {
			this.identifyState =identifyState;
		}
		if ((seen & 2) == 0) {
			this.idCard =null;
		} else {
			this.idCard =idCard;
		}
		if ((seen & 4) == 0) {
			this.antiAddictionToken =null;
		} else {
			this.antiAddictionToken =antiAddictionToken;
		}
		if ((seen & 8) == 0) {
			this.name ="";
		} else {
			this.name =name;
		}
		if ((seen & 16) == 0) {
			this.phoneNumber ="";
		} else {
			this.phoneNumber =phoneNumber;
		}
	}
	
	/**
	* Instantiates a new Identity verify info.
	*
	* @param identifyState 状态
	 * @param idCard 身份证
	 * @param antiAddictionToken 防沉迷token
	 * @param name 名字
	 * @param phoneNumber 手机号
	*/
	public IdentityVerifyInfo(Integer identifyState, String idCard, String antiAddictionToken, String name, String phoneNumber) {
		super();
		this.identifyState =identifyState;
		this.idCard =idCard;
		this.antiAddictionToken =antiAddictionToken;
		this.name =name;
		this.phoneNumber =phoneNumber;
	}

	public IdentityVerifyInfo() {
		// Mask 31 has all five bits set, so every argument falls back to its default.
		this(null, null, null, null, null, 31, null);
	}
	public IdentityVerifyInfo(Integer identifyState,String idCard,String antiAddictionToken,String name,String phoneNumber,int mask,DefaultConstructorMarker marker) {
	     // A set bit in mask replaces the argument with its default. The token test is written
	     // the other way round but has the same effect.
	     this((mask &(1))!=0? null :identifyState,(mask &(2))!=0? null :idCard,(mask &(4))==0? antiAddictionToken :null,(mask &(8))!=0? "" :name,(mask &(16))!=0? "" :phoneNumber);
     }
	
	
	public static final void write(
	IdentityVerifyInfo self,
	CompositeEncoder output,
	SerialDescriptor serialDesc
	) {
        // A nullable field counts as default when it is null, so a null state is skipped unless
        // the format encodes defaults; in that case an explicit null goes through
        // encodeNullableSerializableElement.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.identifyState!=null) {
            output.encodeNullableSerializableElement(serialDesc, 0, IntSerializer.INSTANCE, self.identifyState);
        }
				if (output.shouldEncodeElementDefault(serialDesc, 1) || self.idCard!=null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.idCard);
        }
				if (output.shouldEncodeElementDefault(serialDesc, 2) || self.antiAddictionToken!=null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.antiAddictionToken);
        }
				// name and phoneNumber are skipped when they equal "" and are written with
				// encodeStringElement, which takes a non-nullable string.
				if (output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.name,"") ) {
						output.encodeStringElement(serialDesc, 3, self.name);
				}
				if (output.shouldEncodeElementDefault(serialDesc, 4) || !Intrinsics.areEqual(self.phoneNumber,"") ) {
						output.encodeStringElement(serialDesc, 4, self.phoneNumber);
				}
	}

	
	//--getter
	public final String getIdCard() {
		return this.idCard;
	}
	public final String getName() {
		return this.name;
	}
	
	//--setter
	public final void setIdCard(String idCard) {
		this.idCard=idCard;
	}
	public final void setName(String name) {
		this.name=name;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this==(other)) {
			return true;
		}
		if (!(other instanceof IdentityVerifyInfo)) {
			return false;
		}
		IdentityVerifyInfo that=(IdentityVerifyInfo)other;
		if (!Intrinsics.areEqual(this.identifyState,that.identifyState) ) {
			return false;
		}
		if (!Intrinsics.areEqual(this.idCard,that.idCard) ) {
			return false;
		}
		if (!Intrinsics.areEqual(this.antiAddictionToken,that.antiAddictionToken) ) {
			return false;
		}
		if (!Intrinsics.areEqual(this.name,that.name) ) {
			return false;
		}
		if (!Intrinsics.areEqual(this.phoneNumber,that.phoneNumber) ) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		Integer state=this.identifyState;
		// A null field adds 0, and each later field is folded in as hash*31 + fieldHash. For
		// example, identifyState 1 with the other fields null or "" gives 1*31*31*31*31 = 923521.
		int stateHash=state==null ? (0) : state.hashCode();
		
		String card=this.idCard;
		int cardHash=card==null ? (0) : card.hashCode();
		
		String token=this.antiAddictionToken;
		int tokenHash=token==null ? (0) : token.hashCode();
		return ((((stateHash*(31)+cardHash)*(31)+tokenHash)*(31)+this.name.hashCode())*(31)+this.phoneNumber.hashCode());
	}
	
	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder();
		return sb.append("IdentityVerifyInfo(identifyState=").append(this.identifyState).append(", idCard=").append(this.idCard).append(", antiAddictionToken=").append(this.antiAddictionToken).append(", name=").append("").append(this.name).append(", phoneNumber=").append("").append(this.phoneNumber).append(")").toString();
	}
	
	
	
	
	public static final class Serializer implements GeneratedSerializer<IdentityVerifyInfo> {
		/**Constructor.
		**/
		private Serializer() {
		}
		
		
		@Override
		public SerialDescriptor getDescriptor() {
			return Serializer.descriptor;
		}
		
		
		@Override
		public IdentityVerifyInfo deserialize(Decoder decoder) {
			SerialDescriptor serialDesc=this.getDescriptor();
			CompositeDecoder input=decoder.beginStructure(serialDesc);
			String name=null;
			String phoneNumber=null;
			String antiAddictionToken=null;
			String idCard=null;
			Integer identifyState=null;
			int seen=0;
			// Sequential mode reads all five elements in declaration order, each nullable one with
			// no previous value, and sets seen to 31.
			if (input.decodeSequentially()) {
				// all elements come in declaration order
				identifyState=input.decodeNullableSerializableElement(serialDesc, 0, IntSerializer.INSTANCE, null);
				idCard=input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, null);
				antiAddictionToken=input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, null);
				name=input.decodeStringElement(serialDesc, 3);
				phoneNumber=input.decodeStringElement(serialDesc, 4);
				seen=31;
			} else {
				boolean done=true;
				while (done) {
					int index=input.decodeElementIndex(serialDesc);
					switch (index) {
						case -1: {
							done=false;
							break;
						}
						case 0: {
							// The current local is passed as the previous value, which the decoder
							// can use if the same index appears again.
							identifyState=input.decodeNullableSerializableElement(serialDesc, 0, IntSerializer.INSTANCE, identifyState);
							seen|=1;
							break;
						}
						case 1: {
							idCard=input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, idCard);
							seen|=2;
							break;
						}
						case 2: {
							antiAddictionToken=input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, antiAddictionToken);
							seen|=4;
							break;
						}
						case 3: {
							name=input.decodeStringElement(serialDesc, 3);
							seen|=8;
							break;
						}
						case 4: {
							phoneNumber=input.decodeStringElement(serialDesc, 4);
							seen|=16;
							break;
						}
						// Any index outside 0 to 4 stops decoding with UnknownFieldException.
						default: {
							throw new UnknownFieldException(index);
						}
					}
				}
			}
			input.endStructure(serialDesc);
			return new IdentityVerifyInfo(seen, identifyState, idCard, antiAddictionToken, name, phoneNumber, null);
		}
		
		
		@Override
		public void serialize(Encoder encoder, IdentityVerifyInfo value) {
			SerialDescriptor serialDesc=this.getDescriptor();
			CompositeEncoder out=encoder.beginStructure(serialDesc);
			IdentityVerifyInfo.write(value, out, serialDesc);
			out.endStructure(serialDesc);
		}
		
		@Override
		public KSerializer<?>[] childSerializers() {
			// The order of these serializers follows the element indexes, and the first three are
			// wrapped as nullable to match the nullable fields.
			return new KSerializer<?>[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),StringSerializer.INSTANCE,StringSerializer.INSTANCE};
		}
		
		@Override
		public KSerializer<?>[] typeParametersSerializers() {
			return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
		}
		
		public static final Serializer INSTANCE=new Serializer();
		public static final SerialDescriptor descriptor;
		static{
			// The serial names are snake case except phoneNumber, which keeps its camel-case key,
			// so input must use that exact spelling. Every element is marked optional.
			PluginGeneratedSerialDescriptor serialDesc=new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.IdentityVerifyInfo", INSTANCE, 5);
			serialDesc.addElement("identify_state", true);
			serialDesc.addElement("id_card", true);
			serialDesc.addElement("anti_addiction_token", true);
			serialDesc.addElement("name", true);
			serialDesc.addElement("phoneNumber", true);
			descriptor=serialDesc;
		}
		
	}
	
	public static final class Companion {
		private Companion() {
			
		}
		
		public Companion(DefaultConstructorMarker defaultArgs) {
			this();
		}
		
		
		/**
		 * Returns the single Serializer instance shared by all callers.
		 */
		public final KSerializer<IdentityVerifyInfo> serializer() {
			return Serializer.INSTANCE;
		}
		
	}
	
	public static final Companion Companion=new Companion(null);
}
