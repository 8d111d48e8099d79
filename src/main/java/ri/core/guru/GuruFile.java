/*
 * Holds a stored object as keys plus content bytes, built from a parsed key map, from a
 * two-element byte array, or from a retrieve query. The keys can exist in either form: getKeys
 * parses the raw bytes on first use and getKeysAsByteArray serializes the map on first use. Each
 * caches its result, so both forms stay available afterwards.
 */
package ri.core.guru;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import ri.core.container.KeyValMap;

// ------------------------------------------------------------
//
//  Holds a file from the Guru: its keys and its content bytes
//
// ------------------------------------------------------------
public class GuruFile
{
  private KeyValMap _keys = null;
  private byte[] _rawKeys = null;
  private byte[] _fileBytes = null;

  public GuruFile (KeyValMap keys, byte[] bytes)
  {
    _keys = keys;
    _fileBytes = bytes;
  }

  public GuruFile (byte[][] parts)
  {
    // parts[0] = keys, parts[1] = content
    int len = (parts == null ? 0 : parts.length);
    // A null or short array leaves the missing parts null; elements past the second are ignored.
    if (len > 0)
      _rawKeys = parts[0];
    if (len > 1)
      _fileBytes = parts[1];
  }

  public GuruFile (GuruMgr guru, Query query)
  		throws GuruException
  {
  	this (guru.guruRetrieve (query));
  }


  // -----------------------------------------------------
  //
  //  methods
  //
  // -----------------------------------------------------
  public boolean hasKeys ()
  {
    return (_rawKeys == null && _keys == null) ? false : true;
  }
  public boolean hasFile ()
  {
    return (_fileBytes != null);
  }
  public int fileLen ()
  {
    return (_fileBytes == null ? 0 : _fileBytes.length);
  }

  public byte[] getBytes ()
  {
    return _fileBytes;
  }

  public KeyValMap getKeys ()
  {
    if (_keys == null && _rawKeys != null)
      _keys = new KeyValMap (_rawKeys);
    return _keys;
  }

  public byte[] getKeysAsByteArray ()
  {
    if (_rawKeys == null && _keys != null)
    {
      ByteArrayOutputStream baos = new ByteArrayOutputStream ();
      // Level 2 is set on the key map itself before writing; on an IOException the bytes written
      // so far are still cached as the raw keys.
      _keys.setRiriLevel (2);
      try
      {
        _keys.ririOut (baos);
        baos.flush();
      }
      catch (IOException ioe)
      {
      }
      _rawKeys = baos.toByteArray ();
    }
    return _rawKeys;
  }

  public String toString ()
  { KeyValMap keys = getKeys();
    if (keys != null)
      return keys.toStringAbbrev();
    return "";
  }
}  // class
